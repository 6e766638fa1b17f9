/*
 * Each test builds a fresh JaSPerVolCoord in start, finds its lists, the tree panel, the JList and
 * the JTree by type in the content pane, and disposes the frame in stop. Data reaches the
 * application in two ways: load, which reads text written to a temporary file, or the lists' own
 * add and reset calls. Results are read back in three ways: the list's title and names through
 * listed, a bracketed dump of the tree, or the text save writes. Selecting a tree path through
 * select makes the panel refill its list, so each check of listed follows a select.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives a JaSPerVolCoord built under the display through its load, save and the panels it holds.
 */
public class AssignTest
{
  /**
   * Holds five volunteers, two categories, one flight, two jobs and two assignments, and save is
   * expected to write this text back unchanged, so its spacing and the encoded third name must
   * match what the application writes. With it loaded, Sportsman / Flight 1 / Judge offers Dee
   * Dunn and Eve Ford, because Bob Cole is unavailable for Sportsman and Amy Brown already holds
   * Sportsman's Timer.
   */
  static final String VOLS =
      "<VolunteerInfo>\n  <Volunteers>\n" +
      vol("Amy Brown", "11", "", "Judge") +
      vol("Bob Cole", "", "Sportsman", "Judge") +
      vol("Cy &lt;Ace&gt;", "", "", "Timer") +
      vol("Dee Dunn", "", "", "Judge") +
      vol("Eve Ford", "", "", "Judge") +
      "  </Volunteers>\n  <Categories>\n" +
      "    <Category>Sportsman</Category>\n    <Category>Advanced</Category>\n" +
      "  </Categories>\n  <Flights>\n    <Flight>Flight 1</Flight>\n  </Flights>\n  <Jobs>\n" +
      "    <Job>\n      <Name>Judge</Name>\n      <Number>2</Number>\n    </Job>\n" +
      "    <Job>\n      <Name>Timer</Name>\n      <Number>1</Number>\n    </Job>\n" +
      "  </Jobs>\n  <Assignments>\n" +
      assign("Sportsman", "Timer", "Amy Brown") +
      assign("Advanced", "Judge", "Eve Ford") +
      "  </Assignments>\n</VolunteerInfo>\n";

  JaSPerVolCoord app;
  ListVol vols;
  ListCat cats;
  ListFlt flts;
  ListJob jobs;
  ListVolAssign list;
  TreeAssign tree;
  JList jlist;
  JTree jtree;

  /**
   * Builds one Volunteer element in which each volunteer is qualified for exactly one job; an
   * empty unavailable string gives an empty Unavailable element.
   */
  static String vol(String name, String iac, String unavailable, String qualified)
  {
    return "    <Volunteer>\n      <Name>" + name + "</Name>\n      <IACNum>" + iac + "</IACNum>\n" +
        "      <Unavailable>\n" +
        (unavailable.isEmpty() ? "" : "        <Flight>" + unavailable + "</Flight>\n") +
        "      </Unavailable>\n      <Qualified>\n        <Job>" + qualified + "</Job>\n" +
        "      </Qualified>\n    </Volunteer>\n";
  }

  /**
   * Builds one assignment, always on Flight 1, in the order Category, Flight, Job, Volunteer that
   * the tree panel writes.
   */
  static String assign(String cat, String job, String vol)
  {
    return "    <Category>" + cat + "</Category>\n    <Flight>Flight 1</Flight>\n    <Job>" + job +
        "</Job>\n    <Volunteer>" + vol + "</Volunteer>\n";
  }

  /**
   * Searches depth first and returns the first component of the given type, checking each child
   * before its descendants, or null when there is none.
   */
  static Component find(Container c, Class type)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child))
        return child;
      Component found = (child instanceof Container) ? find((Container) child, type) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  @Before
  public void start()
  {
    app = new JaSPerVolCoord();
    // The frame stays hidden, and the tests drive its components directly.
    app.setVisible(false);
    vols = (ListVol) find(app.getContentPane(), ListVol.class);
    cats = (ListCat) find(app.getContentPane(), ListCat.class);
    flts = (ListFlt) find(app.getContentPane(), ListFlt.class);
    jobs = (ListJob) find(app.getContentPane(), ListJob.class);
    list = (ListVolAssign) find(app.getContentPane(), ListVolAssign.class);
    tree = (TreeAssign) find(app.getContentPane(), TreeAssign.class);
    // The JList and JTree come from inside the list and tree panels, so the tests can drive their
    // transfer handlers and selection.
    jlist = (JList) find(list, JList.class);
    jtree = (JTree) find(tree, JTree.class);
  }

  @After
  public void stop()
  {
    app.dispose();
  }

  /**
   * Asserts that load accepted the file, which is removed when the JVM exits.
   */
  File load(String data) throws Exception
  {
    File file = File.createTempFile("Vols", ".xml");
    file.deleteOnExit();
    Files.writeString(file.toPath(), data);
    assertTrue(app.load(file.getPath()));
    return file;
  }

  /**
   * Asserts that save reported success before the written text is read back.
   */
  String save() throws Exception
  {
    File file = File.createTempFile("Vols", ".xml");
    file.deleteOnExit();
    assertTrue(app.save(file.getPath()));
    return Files.readString(file.toPath());
  }

  /** Selects the node at these child indexes below the root, which refills the list. */
  void select(int... idx) throws Exception
  {
    // Walks the model down from the root, taking child idx[i] at each level; with VOLS loaded,
    // select(1, 0, 0) reaches Advanced / Flight 1 / Judge.
    Object node = jtree.getModel().getRoot();
    TreePath path = new TreePath(node);
    for (int i : idx)
      path = path.pathByAddingChild(node = jtree.getModel().getChild(node, i));
    jtree.setSelectionPath(path);
  }

  String listed()
  {
    // The list's titled border names the selected place, so the result reads like "Sportsman /
    // Flight 1 / Judge: Dee Dunn Eve Ford", or "Volunteers:" when no job is selected.
    String str = ((TitledBorder) list.getBorder()).getTitle() + ":";
    for (int i = 0; i < list.getNum(); ++i)
      str += " " + list.get(i);
    return str;
  }

  static String dump(TreeModel mdl, Object node)
  {
    // Gives a node followed by its children's dumps in brackets, separated by commas, so a root
    // with one category holding one flight gives Categories[Sportsman[Flight 1]].
    String str = node.toString();
    for (int i = 0; i < mdl.getChildCount(node); ++i)
      str += (i == 0 ? "[" : ",") + dump(mdl, mdl.getChild(node, i));
    return mdl.getChildCount(node) > 0 ? str + "]" : str;
  }

  String dump()
  {
    return dump(jtree.getModel(), jtree.getModel().getRoot());
  }

  @Test
  public void startsWithBothTabsMenusAndEmptyLists() throws Exception
  {
    JTabbedPane tabs = (JTabbedPane) app.getContentPane().getComponent(0);
    assertEquals("Configure", tabs.getTitleAt(0));
    assertEquals("Assignments", tabs.getTitleAt(1));
    JMenuBar bar = app.getJMenuBar();
    assertEquals("File", bar.getMenu(0).getText());
    assertEquals("Help", bar.getMenu(2).getText());
    // All four lists start empty, so the tree holds only its root.
    assertEquals(0, vols.get().length + cats.get().length + flts.get().length + jobs.get().length);
    assertEquals("Categories", dump());
  }

  @Test
  public void savesBackWhatItLoadedAndSkipsAssignmentsWithoutPlace() throws Exception
  {
    // Adds two assignments whose place does not exist, one in an unknown category and one in a
    // known category on an unknown flight; loading must drop both, so the saved text equals VOLS.
    String orphan = assign("Unlimited", "Judge", "Dee Dunn") +
        "    <Category>Advanced</Category>\n    <Flight>Flight 9</Flight>\n" +
        "    <Job>Judge</Job>\n    <Volunteer>Dee Dunn</Volunteer>\n";
    load(VOLS.replace("  </Assignments>", orphan + "  </Assignments>"));
    assertEquals(VOLS, save());
    assertEquals("Categories[Sportsman[Flight 1[Judge,Timer[Amy Brown]]]," +
                 "Advanced[Flight 1[Judge[Eve Ford],Timer]]]", dump());
  }

  @Test
  public void structureAddedAndRemovedInTheListsReachesTheTree() throws Exception
  {
    // A job or flight added while no category exists leaves the tree unchanged, yet a category
    // added later picks both up from the lists.
    jobs.add(new ObjJob("Judge"), false);
    flts.add(new ObjFlt("F1"), false);
    assertEquals("Categories", dump());
    cats.add(new ObjCat("Sportsman"), false);
    flts.add(new ObjFlt("F2"), false);
    jobs.add(new ObjJob("Timer"), false);
    // A category with a null name still gets its flights and jobs, and the dump shows it as null.
    cats.add(new ObjCat(null), false);
    assertEquals("Categories[Sportsman[F1[Judge,Timer],F2[Judge,Timer]],null[F1[Judge,Timer],F2[Judge,Timer]]]",
                 dump());

    // The tree removes nodes by identity with the objects the lists hold, so F1, Judge and
    // Sportsman go from every place they appear and only F2 with Timer stays under the null
    // category; the lists themselves are not changed here.
    tree.delFlt(flts.get()[0]);
    tree.delJob(jobs.get()[0]);
    tree.delCat(cats.get()[0]);
    assertEquals("Categories[null[F2[Timer]]]", dump());
  }

  @Test
  public void addCancelledOrLeftEmptyAddsNoCategoryOrFlight() throws Exception
  {
    cats.add(new ObjCat("Sportsman"), false);
    // Each Add opens a dialog titled Input, and neither a cancelled dialog nor one confirmed
    // without text adds anything, leaving one category and no flight.
    ImportTest.answer(ImportTest.button(cats, "Add"), "Input", "Cancel");
    ImportTest.answer(ImportTest.button(cats, "Add"), "Input", "OK");
    ImportTest.answer(ImportTest.button(flts, "Add"), "Input", "Cancel");
    ImportTest.answer(ImportTest.button(flts, "Add"), "Input", "OK");
    assertEquals(1, cats.get().length + flts.get().length);
    assertEquals("Categories[Sportsman]", dump());
  }

  @Test
  public void selectedJobListsQualifiedAvailableAndFreeVolunteers() throws Exception
  {
    load(VOLS);
    select(0, 0, 0);
    assertEquals("Sportsman / Flight 1 / Judge: Dee Dunn Eve Ford", listed());
    assertTrue(jlist.isEnabled());
    // A path through a volunteer node below Advanced Judge still counts as that job, and Eve Ford
    // drops out because she is assigned there.
    select(1, 0, 0, 0);
    assertEquals("Advanced / Flight 1 / Judge: Amy Brown Bob Cole Dee Dunn", listed());
    // A flight alone is no job, so the list is emptied, titled Volunteers and disabled.
    select(1, 0);
    assertEquals("Volunteers:", listed());
    assertFalse(jlist.isEnabled());
  }

  @Test
  public void dragsAssignUnassignAndMove() throws Exception
  {
    load(VOLS);
    TransferHandler toList = jlist.getTransferHandler();
    TransferHandler toTree = jtree.getTransferHandler();

    // from the list onto the selected Sportsman / Flight 1 / Judge
    select(0, 0, 0);
    // Index 1 is Eve Ford, and once she is placed under Sportsman Judge she is busy on that flight
    // and leaves the list.
    jlist.setSelectedIndex(1);
    java.awt.datatransfer.Transferable t = ((XferStr) toList).createTransferable(jlist);
    assertTrue(toTree.importData(jtree, t));
    ((XferStr) toList).exportDone(jlist, t, TransferHandler.MOVE);
    assertEquals("Sportsman / Flight 1 / Judge: Dee Dunn", listed());

    // from the tree back onto the list
    select(0, 0, 0, 0);
    // Eve Ford's node is the first child of Sportsman Judge. Dropped on the list, she lands after
    // Dee Dunn at index 1, and exportDone with MOVE then takes her node out of the tree.
    t = ((XferStr) toTree).createTransferable(jtree);
    assertTrue(toList.importData(jlist, t));
    assertEquals("Eve Ford", list.get(1).name);
    ((XferStr) toTree).exportDone(jtree, t, TransferHandler.MOVE);
    assertEquals("Sportsman / Flight 1 / Judge: Dee Dunn Eve Ford", listed());

    // from the list onto Advanced / Flight 1 / Judge, which the pointer selects during the drag
    jlist.setSelectedIndex(0);
    // The transferable is made before the target is selected, as in a drag where the pointer moves
    // the selection. The list is then refilled for Advanced Judge, where Dee Dunn is now busy.
    t = ((XferStr) toList).createTransferable(jlist);
    select(1, 0, 0);
    assertTrue(toTree.importData(jtree, t));
    ((XferStr) toList).exportDone(jlist, t, TransferHandler.MOVE);
    assertEquals("Advanced / Flight 1 / Judge: Amy Brown Bob Cole", listed());

    // within the tree, from Sportsman Timer to Advanced Timer
    select(0, 0, 1, 0);
    // Moves Amy Brown from Sportsman Timer to Advanced Timer: importData adds her node at the
    // target and exportDone removes the source, which both the dump and the saved assignment show.
    t = ((XferStr) toTree).createTransferable(jtree);
    select(1, 0, 1);
    assertTrue(toTree.importData(jtree, t));
    ((XferStr) toTree).exportDone(jtree, t, TransferHandler.MOVE);
    assertEquals("Categories[Sportsman[Flight 1[Judge,Timer]]," +
                 "Advanced[Flight 1[Judge[Eve Ford,Dee Dunn],Timer[Amy Brown]]]]", dump());
    assertTrue(save().contains(assign("Advanced", "Timer", "Amy Brown")));
  }

  @Test
  public void deletedVolunteerLeavesTreeAndList() throws Exception
  {
    load(VOLS);
    select(0, 0, 0);
    // Eve Ford is in the list and under Advanced Judge, while Amy Brown is only in the tree. Both
    // leave the tree and Eve also leaves the list, while the selection stays on Sportsman Judge.
    tree.delVol("Eve Ford");
    tree.delVol("Amy Brown");
    assertEquals("Sportsman / Flight 1 / Judge: Dee Dunn", listed());
    assertEquals("Categories[Sportsman[Flight 1[Judge,Timer]],Advanced[Flight 1[Judge,Timer]]]",
                 dump());
  }

  @Test
  public void resetKeepsStructureWithoutVolunteersOrEmptiesAll() throws Exception
  {
    load(VOLS);
    select(0, 0, 0);
    // Emptying only the volunteers and rebuilding the tree keeps categories, flights and jobs
    // without assignments, and the rebuild clears the selection.
    vols.reset();
    tree.reset();
    assertEquals("Volunteers:", listed());
    assertEquals("Categories[Sportsman[Flight 1[Judge,Timer]],Advanced[Flight 1[Judge,Timer]]]",
                 dump());
    // With every list empty, the rebuilt tree is just its root and save writes an empty
    // Assignments element.
    cats.reset();
    flts.reset();
    jobs.reset();
    tree.reset();
    assertEquals("Categories", dump());
    assertTrue(save().contains("  <Assignments>\n  </Assignments>\n"));
  }
}
