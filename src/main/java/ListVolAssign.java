/*
 * Shows a draggable list of volunteers whose title and enabled state the caller sets, with
 * transfers handled by an XferList built from the ListVol passed to set(). Unlike the other lists,
 * the model holds ObjVol values directly, so get() casts without unwrapping.
 */
import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class ListVolAssign extends JPanel
{
  private DefaultListModel mdl = new DefaultListModel();
  private JList list = new JList(mdl);

  public ListVolAssign()
  {
    // list panel
    list.setLayout( new BoxLayout( list, BoxLayout.Y_AXIS ) );
    // Lets a contiguous run of rows be selected and dragged together.
    list.setSelectionMode( ListSelectionModel.SINGLE_INTERVAL_SELECTION );
    list.setDragEnabled(true);
    
    // set border
    this.setBorder(BorderFactory.createTitledBorder("Volunteers"));
    // set layout of this panel
    this.setLayout(new BorderLayout());
    // add panels to this panel
    this.add(new JScrollPane(list), BorderLayout.CENTER);
  }

  public void set(ListVol vol)
  {
    // initialize transfer handler
    list.setTransferHandler( new XferList(vol) );    
  }

  public void reset()
  {
    mdl.clear();
  }
  
  public void setTitle(String title)
  {
    this.setBorder( BorderFactory.createTitledBorder( title ) );
  }

  public void setEnable(boolean enable)
  {
    list.setEnabled(enable);
  }

  public int getNum()
  {
    return mdl.getSize();
  }
  
  public ObjVol get(int idx)
  {
    // idx must lie between 0 and getNum() minus one.
    return (ObjVol)mdl.getElementAt(idx);
  }
  
  public void remove(int idx)
  {
    mdl.removeElementAt( idx );
  }
  
  public void add(ObjVol v)
  {
    mdl.addElement(v);
  }
}
