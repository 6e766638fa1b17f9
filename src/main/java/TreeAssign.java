import java.awt.BorderLayout;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel with the assignment tree: categories, under each every flight, under each flight every
 * job, and under a job the volunteers assigned to it. Selecting a job fills the left list with the
 * volunteers who may still take it.
 */
public class TreeAssign extends JPanel implements TreeSelectionListener
{
  private ListVolAssign list = null;
  private ListVol vols = null;
  private ListCat cats = null;
  private ListFlt flts = null;
  private ListJob jobs = null;
  private DefaultMutableTreeNode root = new DefaultMutableTreeNode("Categories");
  private DefaultTreeModel mdl = new DefaultTreeModel(root);
  private JTree tree = new JTree(mdl);

  public TreeAssign(JFrame p)
  {
    tree.getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setDragEnabled(true);
    tree.addTreeSelectionListener(this);
    // A volunteer renamed in the Volunteers list keeps its node; each time the tab is shown every
    // node is measured anew, so the new name is not cut to the old one's width.
    this.addHierarchyListener(new HierarchyListener()
    {
      public void hierarchyChanged(HierarchyEvent e)
      {
        if ( (e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing())
          for (Enumeration en = root.preorderEnumeration(); en.hasMoreElements(); )
            mdl.nodeChanged( (DefaultMutableTreeNode) en.nextElement());
      }
    });

    // set border
    this.setBorder(BorderFactory.createTitledBorder("Assignments"));
    // set layout of this panel
    this.setLayout(new BorderLayout());
    // add panels to this panel
    this.add(new JScrollPane(tree), BorderLayout.CENTER);
  }

  /**
   * Called once every list exists. The tree's drag and drop works on the volunteers of vols.
   */
  public void set(ListVolAssign l, ListVol v, ListCat c, ListFlt f, ListJob j)
  {
    list = l;
    vols = v;
    cats = c;
    flts = f;
    jobs = j;
    tree.setTransferHandler(new XferTree(vols));
    unset();
  }

  // add a new category with a node for each flight and its jobs
  public void addCat(ObjCat cat)
  {
    add(root, cat);
  }

  // add a new flight, with its jobs, under every category
  public void addFlt(ObjFlt flt)
  {
    for (int i = 0; i < root.getChildCount(); ++i)
      add( (DefaultMutableTreeNode) root.getChildAt(i), flt);
  }

  // add a new job under every flight of every category
  public void addJob(ObjJob job)
  {
    for (int i = 0; i < root.getChildCount(); ++i)
      for (int j = 0; j < root.getChildAt(i).getChildCount(); ++j)
        add( (DefaultMutableTreeNode) root.getChildAt(i).getChildAt(j), job);
  }

  /**
   * Appends a node for obj under parent and shows it. A category gets a node for each flight of
   * flts, and a flight one for each job of jobs, in their lists' order.
   */
  private void add(DefaultMutableTreeNode parent, Object obj)
  {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(obj);
    mdl.insertNodeInto(node, parent, parent.getChildCount());
    tree.makeVisible(new TreePath(node.getPath()));
    if (obj instanceof ObjCat)
    {
      ObjFlt[] flt = flts.get();
      for (int i = 0; i < flt.length; ++i)
        add(node, flt[i]);
    }
    else if (obj instanceof ObjFlt)
    {
      ObjJob[] job = jobs.get();
      for (int i = 0; i < job.length; ++i)
        add(node, job[i]);
    }
  }

  public void delCat(ObjCat cat)
  {
    del(cat);
  }

  public void delFlt(ObjFlt flt)
  {
    del(flt);
  }

  public void delJob(ObjJob job)
  {
    del(job);
  }

  /**
   * Removes every node holding obj, or for a String every volunteer node of that name, with all
   * that is under it. The enumeration lists children before their parents, so a node is removed
   * before any ancestor that is removed too.
   */
  private void del(Object obj)
  {
    ArrayList found = new ArrayList();
    for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements(); )
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
      Object user = node.getUserObject();
      if ( (obj instanceof String) ?
          (user instanceof ObjVol && obj.equals(user.toString())) : user == obj)
        found.add(node);
    }
    for (int i = 0; i < found.size(); ++i)
      mdl.removeNodeFromParent( (DefaultMutableTreeNode) found.get(i));
  }

  /**
   * Puts a saved assignment under the job found by name. The volunteer held by vols is used where
   * there is one, so a later rename shows in the tree. An assignment whose place is gone is
   * skipped.
   */
  public void addVol(String cat, String flt, String job, ObjVol vol)
  {
    DefaultMutableTreeNode node = find(find(find(root, cat), flt), job);
    if (node == null)
      return;
    ObjVol listed = vols.get(vol.name);
    add(node, (listed != null) ? listed : vol);
  }

  /**
   * Returns the first child of parent with the given name, or null. Names of categories and
   * flights may be null, so the name read from the file is the one compared.
   */
  private DefaultMutableTreeNode find(DefaultMutableTreeNode parent, String name)
  {
    if (parent != null)
      for (int i = 0; i < parent.getChildCount(); ++i)
        if (name.equals(parent.getChildAt(i).toString()))
          return (DefaultMutableTreeNode) parent.getChildAt(i);
    return null;
  }

  // remove a volunteer from the tree and the left list
  public void delVol(String name)
  {
    del(name);
    for (int i = list.getNum() - 1; i >= 0; --i)
      if (name.equals(list.get(i).toString()))
        list.remove(i);
  }

  /**
   * Rebuilds the tree from the lists with no volunteers, then clears the selection.
   */
  public void reset()
  {
    root.removeAllChildren();
    mdl.reload();
    ObjCat[] cat = cats.get();
    for (int i = 0; i < cat.length; ++i)
      add(root, cat[i]);
    unset();
  }

  public void unset()
  {
    tree.clearSelection();
    fill();
  }

  /**
   * Every selection change refills the list, also while a drag moves the selection along under
   * the pointer, so after a drop the list is that of the job then selected.
   */
  public void valueChanged(TreeSelectionEvent e)
  {
    fill();
  }

  /**
   * Returns the job node a path runs through (root, category, flight, job, volunteers), or null
   * when the path does not reach a job.
   */
  private DefaultMutableTreeNode getJob(Object[] path)
  {
    if (path.length > 3 &&
        ( (DefaultMutableTreeNode) path[3]).getUserObject() instanceof ObjJob)
      return (DefaultMutableTreeNode) path[3];
    return null;
  }

  /**
   * Fills the left list with the volunteers who are qualified for the selected job, not
   * unavailable for its category and not yet anywhere under its flight.
   */
  private void fill()
  {
    list.reset();
    TreePath sel = tree.getSelectionPath();
    Object[] path = (sel == null) ? new Object[0] : sel.getPath();
    DefaultMutableTreeNode job = getJob(path);
    if (job == null)
    {
      list.setTitle("Volunteers");
      list.setEnable(false);
      return;
    }

    ObjCat cat = (ObjCat) ( (DefaultMutableTreeNode) path[1]).getUserObject();
    DefaultMutableTreeNode flt = (DefaultMutableTreeNode) path[2];
    String jobName = job.toString();
    ObjVol[] vol = vols.get();
    for (int i = 0; i < vol.length; ++i)
      if (vol[i].qualified.contains(jobName) &&
          !vol[i].unavailable.contains(cat.name) && !busy(flt, vol[i]))
        list.add(vol[i]);
    list.setTitle(cat + " / " + flt + " / " + jobName);
    list.setEnable(true);
  }

  // is the volunteer anywhere under this flight?
  private boolean busy(DefaultMutableTreeNode flt, ObjVol vol)
  {
    for (Enumeration e = flt.depthFirstEnumeration(); e.hasMoreElements(); )
    {
      Object user = ( (DefaultMutableTreeNode) e.nextElement()).getUserObject();
      if (user instanceof ObjVol && vol.equals(user))
        return true;
    }
    return false;
  }

  /**
   * Writes the Assignments fragment: for each volunteer below a job, the Category, Flight and Job
   * of its place, then the Volunteer, all encoded. On IOException it prints the message and
   * returns false.
   */
  public boolean write(FileWriter out)
  {
    try
    {
      out.write("  <Assignments>\n");
      for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements(); )
      {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
        Object[] path = node.getPath();
        if (node.getUserObject() instanceof ObjVol && getJob(path) != null)
        {
          out.write("    <Category>" + Util.encodeXML(path[1].toString()) + "</Category>\n");
          out.write("    <Flight>" + Util.encodeXML(path[2].toString()) + "</Flight>\n");
          out.write("    <Job>" + Util.encodeXML(path[3].toString()) + "</Job>\n");
          out.write("    <Volunteer>" + Util.encodeXML(node.toString()) + "</Volunteer>\n");
        }
      }
      out.write("  </Assignments>\n");
    }
    catch (IOException e)
    {
      System.out.println(e.getMessage());
      return false;
    }
    return true;
  }
}
