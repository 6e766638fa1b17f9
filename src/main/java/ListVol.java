/*
 * Shows the volunteer list, re-sorted with an ObjVol comparator after each add or edit made
 * through its dialog. Volunteers are held as DefaultMutableTreeNode wrappers and found by the
 * nodes' text. The edit dialog builds one Unavailable checkbox per ListCat entry and one Qualified
 * checkbox per ListJob entry, and can fill in the name by looking the IAC number up in Members,
 * loaded when this panel is built. Edits go to a copy copied back on Save, deletes are passed to
 * the TreeAssign by name, and write() emits the list as XML.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ListVol extends JPanel implements ActionListener, MouseListener
{
  private TreeAssign tree = null;
  /**
   * Source of the names offered as Unavailable checkboxes each time a dialog opens.
   */
  private ListCat cats = null;
  /**
   * Source of the job names offered as Qualified checkboxes each time a dialog opens.
   */
  private ListJob jobs = null;
  /**
   * Built once with this panel, reading the members file; the dialog looks IAC numbers up in it.
   */
  private Members members = new Members();
  private JFrame frame = null;
  /**
   * Holds DefaultMutableTreeNode wrappers around ObjVol values, kept sorted by sort().
   */
  private DefaultListModel mdl = new DefaultListModel();
  private JList list = new JList(mdl);
  private JButton addBtn = new JButton("Add");
  private JButton editBtn = new JButton("Edit");
  private JButton delBtn = new JButton("Del");

  public ListVol(JFrame p, ListCat c, ListJob j, TreeAssign t)
  {
    frame = p;
    cats = c;
    jobs = j;
    tree = t;

    addBtn.addActionListener(this);
    editBtn.addActionListener(this);
    delBtn.addActionListener(this);

    // list panel
    list.getSelectionModel().setSelectionMode(
        ListSelectionModel.SINGLE_SELECTION);
    list.addMouseListener(this);

    // edit buttons
    JPanel btnPnl = new JPanel(new GridLayout(2, 3));
    // With rows set, GridLayout derives two columns from the four components: Edit and a blank
    // cell on top, Add and Del below.
    btnPnl.add(editBtn);
    btnPnl.add(new JLabel()); // force empty
    btnPnl.add(addBtn);
    btnPnl.add(delBtn);

    // set border
    this.setBorder(BorderFactory.createTitledBorder("Volunteers"));
    // set layout of this panel
    this.setLayout(new BorderLayout());
    // add panels to this panel
    this.add(new JScrollPane(list), BorderLayout.CENTER);
    this.add(btnPnl, BorderLayout.SOUTH);
  }

  public void add(ObjVol vol, boolean select)
  {
    // Appends without sorting and without calling the tree; select picks the new last row.
    mdl.addElement(new DefaultMutableTreeNode(vol));
    if (select)
      list.setSelectedIndex(mdl.size() - 1);
  }

  // find a volunteer by name
  public ObjVol get(String str)
  {
    // Linear scan comparing str with each node's text, which comes from the volunteer's toString;
    // the first match is returned, null when none matches, and a null str throws
    // NullPointerException.
    for (int i = 0; i < mdl.getSize(); ++i)
    {
      Object obj = mdl.getElementAt(i);
      if (str.equals(obj.toString()))
        return (ObjVol) ( (DefaultMutableTreeNode) obj).getUserObject();
    }
    return null;
  }

  /**
   * Unwraps all volunteers in the current, sorted model order.
   */
  public ObjVol[] get()
  {
    ObjVol[] vol = new ObjVol[mdl.getSize()];
    for (int i = 0; i < mdl.getSize(); ++i)
      vol[i] = (ObjVol) ( (DefaultMutableTreeNode) mdl.getElementAt(i)).
          getUserObject();
    return vol;
  }

  public void reset()
  {
    mdl.clear();
  }

  /**
   * Edits a copy: only Save copies it back with set, after which the list is re-sorted, since the
   * edit may change where the volunteer belongs.
   */
  private void edit()
  {
    // get selected item to edit
    int idx = list.getSelectedIndex();
    if (idx >= 0)
    {
      ObjVol item = (ObjVol) ( (DefaultMutableTreeNode) mdl.get(idx)).
          getUserObject();
      ObjVol tmp = new ObjVol(item);
      EditPnl pnl = new EditPnl(tmp);
      if (pnl.saved())
      {
        item.set(tmp);
        sort();
        list.setSelectedValue(item, true);
      }
    }
  }

  /**
   * Copies the user objects out, sorts them with a new ObjVol used as the Comparator, then clears
   * the model and wraps each in a fresh node; clearing drops the selection, which callers set
   * again. The local ArrayList hides the JList field, which this method does not touch.
   */
  public void sort()
  {
    ArrayList list = new ArrayList();
    for (int i = 0; i < mdl.size(); ++i)
      list.add( ( (DefaultMutableTreeNode) mdl.getElementAt(i)).getUserObject());
    Collections.sort(list, new ObjVol());
    mdl.clear();
    for (int i = 0; i < list.size(); ++i)
      mdl.addElement(new DefaultMutableTreeNode(list.get(i)));
  }

  public void actionPerformed(ActionEvent evt)
  {
    Object src = evt.getSource();

    // add item to end of list
    if (addBtn == src)
    {
      // A new volunteer starts from an empty name and is kept only if the dialog saved it.
      ObjVol vol = new ObjVol("");
      EditPnl d = new EditPnl(vol);
      if (d.saved())
      {
        DefaultMutableTreeNode child = new DefaultMutableTreeNode(vol);
        // Appended, then sorted into place; the loop below has no break, so if several volunteers
        // share the new name the last matching row ends up selected.
        mdl.addElement(child);
        // maintain sorted order
        sort();
        // highlight addition name
        for (int i = 0; i < mdl.size(); ++i)
          if (mdl.getElementAt(i).toString().equals(vol.name))
            list.setSelectedIndex(i);
      }
    }

    // edit selected item
    else if (editBtn == src)
      edit();

    // delete selected item
    else if (delBtn == src)
    {
      // get selected item to delete
      int idx = list.getSelectedIndex();
      // -1 means nothing is selected, so nothing is deleted.
      if (idx >= 0)
      {
        int ret = JOptionPane.showConfirmDialog(this,
                                                "Delete selected item?",
                                                "Confirm",
                                                JOptionPane.YES_NO_OPTION,
                                                JOptionPane.QUESTION_MESSAGE);
        if (ret == JOptionPane.YES_OPTION)
        {
          // The tree is told by the volunteer's displayed text before the row is removed.
          tree.delVol(mdl.getElementAt(idx).toString());
          mdl.remove(idx);
          // Selects the row that moved into the freed index; after deleting the last row the index
          // equals the size and the call does nothing.
          list.setSelectedIndex(idx);
        }
      }
    }
  }

  public void mouseEntered(MouseEvent e)
  {}

  public void mouseExited(MouseEvent e)
  {}

  public void mousePressed(MouseEvent e)
  {}

  public void mouseReleased(MouseEvent e)
  {}

  public void mouseClicked(MouseEvent e)
  {
    // Any click count above one, such as a double-click, edits the row the first click selected.
    if (e.getClickCount() > 1)
      edit();
  }

  /**
   * Writes one Volunteer element per entry in sorted order, each string through Util.encodeXML;
   * unavailable names go out as Flight elements and qualified jobs as Job elements, and an empty
   * list gives an empty wrapper element. On IOException the message is printed, false is returned,
   * and lines already written stay in the output.
   */
  public boolean write(FileWriter out)
  {

    try
    {
      out.write("  <Volunteers>\n");
      for (int i = 0; i < mdl.getSize(); ++i)
      {
        ObjVol item = (ObjVol) ( (DefaultMutableTreeNode) mdl.getElementAt(i)).
            getUserObject();
        out.write("    <Volunteer>\n");
        out.write("      <Name>" + Util.encodeXML(item.name) + "</Name>\n");
        out.write("      <IACNum>" + Util.encodeXML(item.iacNum) + "</IACNum>\n");
        out.write("      <Unavailable>\n");
        for (int j = 0; j < item.unavailable.size(); ++j)
        {
          // Both lists hold plain Strings, cast on read.
          String str = (String) item.unavailable.get(j);
          out.write("        <Flight>" + Util.encodeXML(str) + "</Flight>\n");
        }
        out.write("      </Unavailable>\n");
        out.write("      <Qualified>\n");
        for (int j = 0; j < item.qualified.size(); ++j)
        {
          String str = (String) item.qualified.get(j);
          out.write("        <Job>" + Util.encodeXML(str) + "</Job>\n");
        }
        out.write("      </Qualified>\n");
        out.write("    </Volunteer>\n");
      }
      out.write("  </Volunteers>\n");
    }
    catch (IOException e)
    {
      System.out.println(e.getMessage());
      return false;
    }
    return true;
  }

  /**
   * Modal dialog bound to one volunteer object; Save with a non-empty name replaces its name, IAC
   * number and both lists from the form, while anything else only hides the dialog.
   */
  private class EditPnl extends JDialog implements ActionListener, KeyListener
  {
    private boolean save = false;
    private ObjVol vol = null;
    private JButton saveBtn = new JButton("Save");
    private JButton cnclBtn = new JButton("Cancel");
    /**
     * Sits at index 0 of jobPnl, ahead of a separator at index 1, which is why the job loops start
     * at index 2.
     */
    private JCheckBox allBox = new JCheckBox("All");
    private JTextField nameTxt = new JTextField();
    private JTextField iacNumTxt = new JTextField();
    /**
     * Holds only checkboxes, so it is read from index 0.
     */
    private JPanel catPnl = new JPanel();
    private JPanel jobPnl = new JPanel();

    public EditPnl(ObjVol v)
    {
      super(frame, "Volunteer Capabilities", true);
      vol = v;

      // form
      iacNumTxt.setText(vol.iacNum);
      JPanel iacNumPnl = new JPanel();
      iacNumPnl.setBorder(BorderFactory.createTitledBorder("IAC #"));
      iacNumPnl.setLayout( new BoxLayout(iacNumPnl, BoxLayout.Y_AXIS));
      iacNumPnl.add(iacNumTxt);

      nameTxt.setText(vol.name);
      JPanel namePnl = new JPanel();
      namePnl.setBorder(BorderFactory.createTitledBorder("Name"));
      namePnl.setLayout( new BoxLayout(namePnl, BoxLayout.Y_AXIS));
      namePnl.add(nameTxt);

      JPanel formPnl = new JPanel();
      formPnl.setLayout(new BoxLayout(formPnl, BoxLayout.Y_AXIS));
      formPnl.add(iacNumPnl);
      formPnl.add(namePnl);

      // unavailable list
      catPnl.setBorder(BorderFactory.createTitledBorder("Unavailable"));
      catPnl.setLayout(new BoxLayout(catPnl, BoxLayout.Y_AXIS));
      // A box is pre-ticked when its text appears in vol.unavailable; a stored name matching no
      // current ListCat entry gets no box and is dropped on Save.
      ObjCat[] cat = cats.get();
      for (int i = 0; i < cat.length; ++i)
      {
        String catName = cat[i].toString();
        JCheckBox checkBox = new JCheckBox(catName);
        catPnl.add(checkBox);
        for (int j = 0; j < vol.unavailable.size(); ++j)
          if ( ( (String) vol.unavailable.get(j)).equals(catName))
          {
            checkBox.setSelected(true);
            break;
          }
      }

      // qualified list
      jobPnl.setBorder(BorderFactory.createTitledBorder("Qualified"));
      jobPnl.setLayout(new BoxLayout(jobPnl, BoxLayout.Y_AXIS));
      jobPnl.add(allBox);
      jobPnl.add(new JSeparator());
      // Same matching for jobs, by job name; a stored job no longer in ListJob gets no box and is
      // dropped on Save.
      ObjJob[] job = jobs.get();
      for (int i = 0; i < job.length; ++i)
      {
        String jobName = job[i].name;
        JCheckBox checkBox = new JCheckBox(jobName);
        jobPnl.add(checkBox);
        for (int j = 0; j < vol.qualified.size(); ++j)
          if ( ( (String) vol.qualified.get(j)).equals(jobName))
          {
            checkBox.setSelected(true);
            break;
          }
      }

      // arrange lists
      JPanel listPnl = new JPanel();
      listPnl.setLayout(new GridLayout(1, 2));
      listPnl.add(catPnl);
      listPnl.add(jobPnl);

      // main layout
      JPanel mainPnl = new JPanel();
      mainPnl.setLayout(new BorderLayout(3, 3));
      mainPnl.add(formPnl, BorderLayout.NORTH);
      mainPnl.add(listPnl, BorderLayout.CENTER);

      JScrollPane scrlPane = new JScrollPane(mainPnl);

      // buttons
      JPanel btnPnl = new JPanel();
      btnPnl.add(saveBtn);
      btnPnl.add(cnclBtn);

      JPanel pane = new JPanel();
      pane.setLayout(new BorderLayout(3,3));
      pane.add(scrlPane, BorderLayout.CENTER);
      pane.add(btnPnl, BorderLayout.SOUTH);

      iacNumTxt.addActionListener(this);
      iacNumTxt.addKeyListener(this);
      // Turns off Tab focus traversal on this field so the Tab key reaches keyReleased, which does
      // the member lookup; Enter does the same lookup through actionPerformed.
      iacNumTxt.setFocusTraversalKeysEnabled(false);
      saveBtn.addActionListener(this);
      cnclBtn.addActionListener(this);
      allBox.addActionListener(this);

      setContentPane(pane);
      // pack() right after resizes the dialog to its preferred size, so only the position, 100
      // pixels off the frame's corner, keeps effect; the modal setVisible then blocks.
      setBounds(frame.getX() + 100,
                frame.getY() + 100,
                320,
                320);
      pack();
      setVisible(true);
    }

    private boolean saved()
    {
      return save;
    }

    public void keyPressed(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }

    public void keyReleased(KeyEvent e)
    {
      int c = e.getKeyCode();
      if (c == KeyEvent.VK_TAB )
      {
        // Fills the name only when the IAC number text is a key in Members; an unknown number
        // leaves the name as typed.
        ObjVol member = members.get(iacNumTxt.getText());
        if (member != null)
           nameTxt.setText(member.name);
      }
    }
    
    public void actionPerformed(ActionEvent e)
    {
      Object src = e.getSource();
      if (iacNumTxt == src)
      {
        ObjVol member = members.get(iacNumTxt.getText());
        if (member != null)
          nameTxt.setText(member.name);
      }

      else if (allBox == src)
      {
        // Copies the All state to every job box from index 2 on; with 3 jobs the panel has 5
        // components, so boxes 2 through 4 change.
        for (int i = 2; i < jobPnl.getComponentCount(); ++i)
        {
          JCheckBox box = (JCheckBox) jobPnl.getComponent(i);
          box.setSelected(allBox.isSelected());
        }
      }

      else if (saveBtn == src)
      {
        // An empty name saves nothing, but the dialog still closes.
        if (nameTxt.getText().length() > 0)
        {
          vol.name = nameTxt.getText();
          vol.iacNum = iacNumTxt.getText();

          // Both lists are rebuilt from the ticked boxes in panel order, so unticked entries are
          // removed.
          vol.unavailable.clear();
          for (int i = 0; i < catPnl.getComponentCount(); ++i)
          {
            JCheckBox box = (JCheckBox) catPnl.getComponent(i);
            if (box.isSelected())
              vol.unavailable.add(box.getText());
          }

          vol.qualified.clear();
          for (int i = 2; i < jobPnl.getComponentCount(); ++i)
          {
            JCheckBox box = (JCheckBox) jobPnl.getComponent(i);
            if (box.isSelected())
              vol.qualified.add(box.getText());
          }
          save = true;
        }
        setVisible(false);
      }

      else if (cnclBtn == src)
        setVisible(false);
    }
  } // end Edit pane
}; // end main pane
