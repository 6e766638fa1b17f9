/*
 * Moves data between Swing components as plain strings and leaves the component-specific work to
 * subclasses. A drag offers copy or move. createTransferable wraps whatever exportString returns,
 * and importData accepts only the string flavor and passes the text to importString. When the drag
 * ends, exportDone calls cleanup, so subclasses can remove the source item only after a move.
 */
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public abstract class XferStr extends TransferHandler
{
    /**
     * Subclasses record the item they export here so that cleanup can find it later.
     */
    abstract protected String exportString (JComponent pComp);
    abstract protected void importString (JComponent pComp, String pStr);
    abstract protected void cleanup (JComponent pComp, boolean pRemove);

	//--------------------------------------------------------------------
    protected Transferable createTransferable (JComponent pComp)
    {
        return new StringSelection (exportString(pComp));
    }

	//--------------------------------------------------------------------
    public int getSourceActions (JComponent pComp)
    {
        return COPY_OR_MOVE;
    }

	//--------------------------------------------------------------------
    public boolean importData (JComponent pComp, Transferable pTrans)
    {
        if (canImport(pComp, pTrans.getTransferDataFlavors()))
        {
            try
            {
                String str = (String) pTrans.getTransferData (DataFlavor.stringFlavor);
                importString (pComp, str);
                // Returns true once importString has run, even if the subclass added nothing.
                return true;
            }
            catch (UnsupportedFlavorException ufe)
            {
                // import fails, reported below
            }
            catch (IOException ieo)
            {
                // import fails, reported below
            }
        }

        // Reached when no string flavor is offered or when reading the data throws.
        return false;
    }

	//--------------------------------------------------------------------
    protected void exportDone(JComponent pComp, Transferable data, int pAction)
    {
        // pRemove is true only for MOVE, so a copy or a cancelled drop leaves the source
        // unchanged.
        cleanup (pComp, pAction == MOVE);
    }

	//--------------------------------------------------------------------
    public boolean canImport(JComponent pComp, DataFlavor[] pFlavors)
    {
        for (int i = 0; i < pFlavors.length; i++)
        {
            if (DataFlavor.stringFlavor.equals(pFlavors[i]))
            {
                return true;
            }
        }
        return false;
    }
}
