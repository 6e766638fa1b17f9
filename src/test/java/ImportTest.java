/*
 * Runs the File menu's first item, which opens a modal dialog titled Import Pilots, picks files by
 * their button labels and confirms or cancels, then reads back the volunteer list. answer clicks
 * the menu item later on the event thread, since the modal dialog then blocks that click, and
 * polls the open windows until the dialog shows. It then presses the buttons on the event thread
 * and waits for the events they queued.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * File > Import of the stand-in pilot files and the member roster, run in a copy of
 * stubs/Volunteers as the working directory.
 */
public class ImportTest
{
  JaSPerVolCoord app;
  ListVol vols;

  @Before
  public void start()
  {
    app = new JaSPerVolCoord();
    app.setVisible(false);
    vols = (ListVol) AssignTest.find(app.getContentPane(), ListVol.class);
  }

  @After
  public void stop()
  {
    app.dispose();
  }

  static AbstractButton button(Container c, String text)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
        return (AbstractButton) child;
      AbstractButton found = (child instanceof Container) ? button((Container) child, text) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  /** Clicks open, whose dialog of that title blocks until closed, and clicks the given buttons in it. */
  static void answer(AbstractButton open, String title, String... clicks) throws Exception
  {
    SwingUtilities.invokeLater(open::doClick);
    JDialog dlg = null;
    // Checks every 50 ms for a showing JDialog with the wanted title.
    while (dlg == null)
    {
      Thread.sleep(50);
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle()))
          dlg = (JDialog) w;
    }
    Container pane = dlg.getContentPane();
    SwingUtilities.invokeAndWait(() -> {
      for (String text : clicks)
        button(pane, text).doClick();
    });
    // An empty task queued after the clicks returns only once the events they posted have run, so
    // the caller sees their result.
    SwingUtilities.invokeAndWait(() -> {});
  }

  void importPilots(String... clicks) throws Exception
  {
    answer(app.getJMenuBar().getMenu(0).getItem(0), "Import Pilots", clicks);
  }

  String names()
  {
    String str = "";
    for (ObjVol vol : vols.get())
      str += vol.name + " " + vol.unavailable + "; ";
    return str;
  }

  @Test
  public void importAddsEachPilotOnceSortedWithTheCategoriesFlownUnavailable() throws Exception
  {
    importPilots("Powered Pilots", "Ok");
    // Importing the powered file a second time adds no one twice; the list is sorted by name, and
    // each volunteer lists the categories flown as unavailable.
    importPilots("Powered Pilots", "Glider Pilots", "Ok");
    assertEquals("Ann Lee [Sportsman]; Beth Novak [Primary]; Carlos Ortiz [Intermediate, Advanced]; " +
                 "Erik Sand [Glider Unlimited]; ", names());
  }

  @Test
  public void cancelImportsNothing() throws Exception
  {
    // Cancel closes the dialog without adding any pilot.
    importPilots("Powered Pilots", "Cancel");
    assertEquals("", names());
  }

  @Test
  public void memberLookedUpByNumberMatchesTheImportedPilot() throws Exception
  {
    importPilots("Glider Pilots", "Ok");
    // The roster entry for this number carries the same name as the first volunteer after the
    // glider import.
    ObjVol member = new Members().get("12345");
    assertEquals("12345", member.iacNum);
    assertEquals(vols.get()[0].name, member.name);
  }
}
