/*
 * Shows the job list as a panel whose row order is the job priority, and tells a TreeAssign about
 * each job added or deleted. Each job sits in the list model wrapped in a DefaultMutableTreeNode,
 * so every read unwraps the user object, and the node's text is the job name. Add, Edit and
 * double-click open a modal EditPnl; an edit works on a copy that is copied back only when the
 * dialog reports a save. Up and Down only reorder the model, and get() and write() then report
 * jobs in that order.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ListJob extends JPanel implements ActionListener, MouseListener
{
  /**
   * Told of each job added through add() and each job deleted; Up, Down and edits do not call it.
   */
  private TreeAssign tree = null;
  /**
   * Owner of the modal edit dialogs, which are placed 100 pixels right of and below its corner.
   */
  private JFrame frame = null;
  private JPanel panel = new JPanel();
  /**
   * Holds DefaultMutableTreeNode wrappers, not ObjJob values; its order is the priority order.
   */
  private DefaultListModel mdl = new DefaultListModel();
  private JList list = new JList(mdl);
  private JButton addBtn = new JButton("Add");
  private JButton editBtn = new JButton("Edit");
  private JButton delBtn = new JButton("Del");
  private JButton upBtn = new JButton("Up");
  private JButton downBtn = new JButton("Down");

  public ListJob(JFrame p, TreeAssign treeModel)
  {
    frame = p;
    tree = treeModel;

    addBtn.addActionListener(this);
    editBtn.addActionListener(this);
    delBtn.addActionListener(this);
    upBtn.addActionListener(this);
    downBtn.addActionListener(this);

    // list panel
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    list.addMouseListener(this);
    // Single selection lets edit, delete and the priority moves act on the one index from
    // getSelectedIndex.
    list.getSelectionModel().setSelectionMode(
        ListSelectionModel.SINGLE_SELECTION);

    // edit buttons
    JPanel btnPnl = new JPanel();
    btnPnl.add(addBtn);
    btnPnl.add(editBtn);
    btnPnl.add(delBtn);

    // priority buttons
    JPanel prioritPnl = new JPanel(new GridLayout(2, 1));
    prioritPnl.setBorder(BorderFactory.createTitledBorder("Priority"));
    prioritPnl.add(upBtn);
    prioritPnl.add(downBtn);

    JPanel ePnl = new JPanel(new BorderLayout(3, 3));
    ePnl.add(prioritPnl, BorderLayout.NORTH);

    // set border
    this.setBorder(BorderFactory.createTitledBorder("Jobs"));
    // set layout of this panel
    this.setLayout(new BorderLayout());
    // add panels to this panel
    this.add(new JScrollPane(list), BorderLayout.CENTER);
    this.add(ePnl, BorderLayout.EAST);
    this.add(btnPnl, BorderLayout.SOUTH);
  }

  // add a new job to the list
  public void add(ObjJob job, boolean select)
  {
    // Registers the job with the tree first, then appends it last; with select true the new last
    // row, index size minus one, is selected.
    tree.addJob(job);
    mdl.addElement(new DefaultMutableTreeNode(job));
    if (select)
      list.setSelectedIndex(mdl.size() - 1);
  }

  /**
   * Unwraps every node in list order, so index 0 is the highest priority; an empty list gives an
   * empty array.
   */
  public ObjJob[] get()
  {
    ObjJob[] job = new ObjJob[mdl.size()];
    for (int i = 0; i < mdl.size(); ++i)
      job[i] = (ObjJob) ( (DefaultMutableTreeNode) mdl.getElementAt(i)).
          getUserObject();
    return job;
  }

  /**
   * Clears the list model alone, without calling the tree.
   */
  public void reset()
  {
    mdl.clear();
  }

  /**
   * Works on a copy: the dialog changes tmp, and only a Save copies tmp back into the stored job
   * with set, so Cancel leaves it unchanged. With no row selected the index is -1 and nothing
   * happens.
   */
  private void edit()
  {
    // get selected item to edit
    int idx = list.getSelectedIndex();
    if (idx >= 0)
    {
      ObjJob item = (ObjJob) ( (DefaultMutableTreeNode) mdl.get(idx)).
          getUserObject();
      ObjJob tmp = new ObjJob(item);
      // The dialog is modal, so its constructor returns only after it is hidden and saved() is
      // then final; false keeps the name field disabled for an existing job.
      EditPnl pnl = new EditPnl(tmp, false);
      if (pnl.saved())
        item.set(tmp);
    }
  }

  public void actionPerformed(ActionEvent evt)
  {
    Object src = evt.getSource();

    // add item to end of list
    if (addBtn == src)
    {
      // A fresh job with an empty name and number 0 is added and selected only if the dialog saved
      // it, which needs a non-empty name.
      ObjJob jobj = new ObjJob();
      if (new EditPnl(jobj, true).saved())
        add(jobj, true);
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
          // The tree is told before the row is removed, while idx still points at this job.
          tree.delJob(( (ObjJob) ( (DefaultMutableTreeNode) mdl.getElementAt(
              idx)).getUserObject()));
          mdl.remove(idx);
          // Selects the row that moved up into the freed index; after deleting the last row the
          // index equals the size and the call does nothing.
          list.setSelectedIndex(idx);
        }
      }
    }

    // raise priority of selected item
    else if (upBtn == src)
    {
      int idx = list.getSelectedIndex();
      // Row 0 is already the highest priority and -1 means no selection, so both are skipped.
      if (idx > 0)
      {
        // remove uses the old index, then idx drops by one before the insert: with idx 3, row 3 is
        // taken out and put back at 2, trading places with the row above.
        mdl.insertElementAt(mdl.remove(idx--), idx);
        list.setSelectedIndex(idx);
      }
    }

    // lower priority of selected item
    else if (downBtn == src)
    {
      int idx = list.getSelectedIndex();
      // The last row cannot move down, and -1 means no selection.
      if (idx >= 0 && idx < mdl.size() - 1)
      {
        // remove uses the old index, then idx grows by one: with idx 1 in four rows, row 1 is
        // taken out leaving three and inserted at 2, after the row that was below it. Selecting
        // the new idx lets repeated presses keep moving the same job.
        mdl.insertElementAt(mdl.remove(idx++), idx);
        list.setSelectedIndex(idx);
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
   * Writes the Jobs fragment in list order, with the name passed through Util.encodeXML. On
   * IOException it prints the message and returns false, and lines already written stay in the
   * output.
   */
  public boolean write(FileWriter out)
  {
    try
    {
      out.write("  <Jobs>\n");
      for (int i = 0; i < mdl.size(); ++i)
      {
        ObjJob item = (ObjJob) ( (DefaultMutableTreeNode) mdl.getElementAt(i)).
            getUserObject();
        out.write("    <Job>\n");
        out.write("      <Name>" + Util.encodeXML(item.toString()) +
                  "</Name>\n");
        // The number is written as a plain decimal; only the name needs XML escaping.
        out.write("      <Number>" + item.num + "</Number>\n");
        out.write("    </Job>\n");
      }
      out.write("  </Jobs>\n");
    }
    catch (IOException e)
    {
      System.out.println(e.getMessage());
      return false;
    }
    return true;
  }

  /**
   * Modal dialog bound to one job object: Save with a non-empty name writes the fields into it and
   * sets save, while Cancel or an empty name only hides the dialog.
   */
  private class EditPnl extends JDialog implements ActionListener
  {
    /**
     * Stays false unless Save succeeds; read through saved() after the modal dialog has closed.
     */
    private boolean save = false;
    private ObjJob job = null;
    private JButton saveBtn = new JButton("Save");
    private JButton cnclBtn = new JButton("Cancel");
    private JTextField nameTxt = new JTextField();
    private JTextField numTxt = new JTextField();

    public EditPnl(ObjJob j, boolean newItem)
    {
      super(frame, "Job Attributes", true);
      job = j;

      // job name, editable only for new jobs
      nameTxt.setEnabled(newItem);
      nameTxt.setText(job.name);
      numTxt.setText(Integer.toString(job.num));

      JPanel fieldPnl = new JPanel(new GridLayout(2, 2));
      fieldPnl.add(new JLabel("Name", JLabel.CENTER));
      fieldPnl.add(nameTxt);
      fieldPnl.add(new JLabel("#/Flt", JLabel.CENTER));
      fieldPnl.add(numTxt);

      // buttons
      JPanel btnPnl = new JPanel();
      btnPnl.add(saveBtn);
      btnPnl.add(cnclBtn);

      // main layout
      JPanel mainPnl = new JPanel();
      mainPnl.setLayout(new BorderLayout(3, 3));
      mainPnl.add(fieldPnl, BorderLayout.CENTER);
      mainPnl.add(btnPnl, BorderLayout.SOUTH);

      saveBtn.addActionListener(this);
      cnclBtn.addActionListener(this);

      setContentPane(mainPnl);
      // Fixed 150 by 125 size, offset 100 pixels from the owner frame; being modal,
      // setVisible(true) blocks until setVisible(false).
      setBounds(frame.getX() + 100,
                frame.getY() + 100,
                150,
                125);
      setVisible(true);
    }

    public boolean saved()
    {
      return save;
    }

    public void actionPerformed(ActionEvent e)
    {
      // Cancel, and Save with an empty name, both fall through to hiding without touching the job.
      if (saveBtn == e.getSource() && nameTxt.getText().length() > 0)
      {
        job.name = nameTxt.getText();
        // An empty number field keeps the job's current number; otherwise the text is parsed as a
        // decimal int.
        if (numTxt.getText().length() > 0)
          job.num = Integer.parseInt(numTxt.getText());
        save = true;
      }
      setVisible(false);
    }
  } // end Edit pane
} // end main pane
