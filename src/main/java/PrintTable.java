/*
 * Holds text entries placed on a character grid and prints them. Print first sorts the entries by
 * row and then by column, then joins the entries on each row into one line, padding with spaces up
 * to each entry's x. The Graphics version draws each line at y times FONT_SIZE and draws entries
 * with null text as circles. The console version prints the lines and skips entries with null
 * text.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

class PrintTable extends ArrayList implements Comparator
{
	/**
	 * Used both as the font point size and as the pixel step: row y is drawn at baseline y*10, and
	 * a circle is drawn at x*10, y*10.
	 */
	final int FONT_SIZE = 10;

	public void add (int x, int y, String str)
	{
		add (new XYStr(x, y, str));
	}

	// sort the xys serialized by row, column
	private void sort ()
	{
		Collections.sort (this, this);		
	}

    /**
     * Sorts by row first and then by column, so (5,1) comes before (0,2). The result is 0 only
     * when both x and y match.
     */
    public int compare (Object obj1, Object obj2)
    {
        XYStr xys1 = (XYStr) obj1;
        XYStr xys2 = (XYStr) obj2;

        if (xys1.y < xys2.y)
            return -1;
        else if (xys1.y == xys2.y && xys1.x < xys2.x)
            return -1;
        else if (xys1.y == xys2.y && xys1.x == xys2.x)
            return 0;
        else
            return 1;
    }

    public String toString()
    {
		String strOut = "";

		for (int i=0; i<size(); i++)
		{
			XYStr tempxys = (XYStr) get(i);
			strOut += tempxys.toString();
		}

		return strOut;
	}

	public void print (Graphics g)
	{
		sort ();

		g.setColor (Color.black);
		g.setFont (new Font("Courier New", Font.BOLD, FONT_SIZE));

		// The table must not be empty here, because get(0) throws when there are no entries.
		XYStr nxtxys = (XYStr) get (0);

		for (int i=0; i<size(); i++)
		{
			if (nxtxys.str != null)
			{
				int y = nxtxys.y;
				String strTemp = new String ();
				// Pads with spaces up to column x, so x=3 with text "ab" gives "   ab".
				for (int x=strTemp.length(); x<nxtxys.x; x++)
					strTemp += " ";

				strTemp += nxtxys.str;

				int nxtidx = i+1;

				while (nxtidx < size())
				{
					nxtxys = (XYStr) get(nxtidx);

					// if still on the same row then build up the string
					if (nxtxys.y == y && nxtxys.str != null)
					{
						// Pads only up to x, so text that overlaps is appended directly: "abc" at
						// column 0 followed by "d" at column 1 gives "abcd".
						for (int c=strTemp.length(); c<nxtxys.x; c++)
							strTemp += " ";
						strTemp += nxtxys.str;
						nxtidx++;
						// Moves the outer index past each merged entry so that it is not printed
						// again.
						i++;
					}
					else
						break;
				}

				// print out the string now that it's built
				g.drawString (strTemp, 0, y * FONT_SIZE);
			}
			else
			{
				// entries without text are drawn as circles
				g.drawArc (nxtxys.x * FONT_SIZE, nxtxys.y * FONT_SIZE, 12, 12, 0, 360);
				// nxtxys has to be advanced by hand here, because only the text branch loads the
				// following entry.
				if (i+1 < size())
					nxtxys = (XYStr) get(i+1);
			}
				
		}
	}

	public void print ()
	{
		sort ();

		XYStr nxtxys = (XYStr) get (0);

		for (int i=0; i<size(); i++)
		{
			if (nxtxys.str != null)
			{
				int y = nxtxys.y;
				String strTemp = new String ();
				for (int x=strTemp.length(); x<nxtxys.x; x++)
					strTemp += " ";

				strTemp += nxtxys.str;

				int nxtidx = i+1;

				while (nxtidx < size())
				{
					nxtxys = (XYStr) get(nxtidx);

					// if still on the same row then build up the string
					if (nxtxys.y == y && nxtxys.str != null)
					{
						for (int c=strTemp.length(); c<nxtxys.x; c++)
							strTemp += " ";
						strTemp += nxtxys.str;
						nxtidx++;
						i++;
					}
					else
						break;
				}

				// print out the string now that it's built
				System.out.println (strTemp);
			}
			else if (i+1 < size())
			{
				// Skips an entry with null text by loading the entry after it.
				nxtxys = (XYStr) get(i+1);
			}
				
		}
	}

}
