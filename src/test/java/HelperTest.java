/*
 * Exercises PrintTable's text and graphics output, DlgFlt's grid of check boxes, and Util's
 * encoding and fixed-width formatting, each built directly without a frame.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * PrintTable, DlgFlt and Util as their callers use them.
 */
public class HelperTest
{
  /**
   * Entries are added out of row and column order, and the entry with no text, drawn as a circle,
   * sits on row 1 at column 2.
   */
  static PrintTable table()
  {
    PrintTable table = new PrintTable();
    table.add(0, 1, "row1");
    table.add(5, 0, "cd");
    table.add(2, 1, null);
    table.add(0, 0, "ab");
    return table;
  }

  @Test
  public void printTableSortsPadsAndPrintsOneLineARowWithACircleLast()
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // System.out is swapped for a buffer and restored in finally so the printed text can be
    // compared; carriage returns are dropped so the check holds with either line separator.
    System.setOut(new PrintStream(buf, true));
    try
    {
      table().print();
    }
    finally
    {
      System.setOut(out);
    }
    // Three spaces pad ab out to column 5 before cd, and the circle entry adds no text to row 1.
    assertEquals("ab   cd\nrow1\n", buf.toString().replace("\r", ""));
  }

  @Test
  public void printTableDrawsTextAndACircleLast()
  {
    BufferedImage img = new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 60, 30);
    table().print(g);
    int black = Color.black.getRGB();
    assertEquals(black, img.getRGB(26, 22));   // bottom of the circle at column 2, row 1
    boolean text = false;
    // Any black pixel in the top left area shows that ab was drawn.
    for (int x = 0; x < 20; ++x)
      for (int y = 0; y < 10; ++y)
        text |= img.getRGB(x, y) == black;
    assertTrue(text);
  }

  /**
   * Two levels with two flights each make the dialog's checkBox grid two by two, indexed by level
   * and then by flight.
   */
  static DlgFlt flights(boolean single)
  {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("Flights");
    for (String level : new String[] {"Sportsman", "Advanced"})
    {
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(level);
      node.add(new DefaultMutableTreeNode("Flight 1"));
      node.add(new DefaultMutableTreeNode("Flight 2"));
      root.add(node);
    }
    return new DlgFlt("Flights", root, single);
  }

  @Test
  public void dlgFltReportsCheckedBoxesAndKeepsOneWhenSingle()
  {
    DlgFlt dlg = flights(false);
    dlg.checkBox[0][1].doClick();
    dlg.checkBox[1][0].doClick();
    assertArrayEquals(new boolean[][] {{false, true}, {true, false}}, dlg.getState());

    dlg = flights(true);
    dlg.checkBox[0][1].doClick();
    dlg.checkBox[1][0].doClick();
    // In single mode the second click clears the first box, so only one stays checked.
    assertArrayEquals(new boolean[][] {{false, false}, {true, false}}, dlg.getState());
  }

  @Test
  public void utilEscapesMarkupAndFormatsFixedWidths()
  {
    assertEquals("a&amp;b&lt;c&gt;d&quot;e&apos;f", Util.encodeXML("a&b<c>d\"e'f"));
    assertEquals("", Util.encodeXML(null));
    assertEquals("   42", Util.fmt(42, 5));
    // A number wider than the width is not cut.
    assertEquals("123456", Util.fmt(123456, 3));
    assertEquals("  2.50", Util.fmt(2.5, 6, 2));
    assertEquals("  2.67", Util.fmt(2.678, 6, 2));
    assertEquals("   3", Util.fmt(2.6, 4, 0));
    // Strings are cut or padded on the right to the width.
    assertEquals("abcd", Util.fmt("abcdef", 4));
    assertEquals("ab  ", Util.fmt("ab", 4));
  }
}
