/**
 * One entry of a PrintTable: text placed at column x of row y. An entry without text (str null)
 * is drawn as a circle.
 */
class XYStr
{
	int x = 0;
	int y = 0;
	String str = null;

	public XYStr (int pX, int pY, String pStr)
	{
		x = pX;
		y = pY;
		str = pStr;
	}

	public String toString ()
	{
		return (str == null) ? "" : str;
	}
}
