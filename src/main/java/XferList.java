import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;

public class XferList extends XferStr
{
	/**
	 * Volunteer dragged out of this list, kept until cleanup can remove it after a move. The list
	 * may be refilled during the drag, so the volunteer is kept rather than its row.
	 */
	private Object dragged = null;
	private ListVol vols = null;

	//--------------------------------------------------------------------
	public XferList (ListVol pVols)
	{
		vols = pVols;
	}

	//--------------------------------------------------------------------
    protected String exportString (JComponent pSource)
    {
		JList list = (JList) pSource;
		// Recorded at export time because the selection may change before the drop completes.
		dragged = list.getSelectedValue();
		if (dragged == null)
			return null;

		return dragged.toString();
    }

	//--------------------------------------------------------------------
    protected void importString(JComponent pContainer, String pTransferString)
    {
        JList target = (JList) pContainer;

		// Add new item to the JList
		ObjVol vol = vols.get(pTransferString);
		// Only names found in vols are added, as the volunteer itself, the row type of the list.
		if (vol != null)
		{
			DefaultListModel listModel = (DefaultListModel) target.getModel();
			listModel.addElement(vol);
		}
    }

	//--------------------------------------------------------------------
    protected void cleanup (JComponent pTarget, boolean pRemove)
    {
        if (pRemove && dragged != null)
		{
			JList target = (JList) pTarget;
			// Removed once if the list still holds it, else nothing is removed.
			((DefaultListModel) target.getModel()).removeElement(dragged);
			// Reset so a later cleanup without a new export removes nothing.
			dragged = null;
        }
    }
}
