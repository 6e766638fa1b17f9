import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Static text helpers for markup escaping and fixed-width columns.
 */
class Util
{
	/**
	 * Escapes the five XML special characters, each char once, so "&lt;" becomes "&amp;lt;". Null
	 * input gives an empty string.
	 */
	public static String encodeXML (String strToEncode)
	{
		String strEncoded = new String ();

		if (strToEncode == null)
			return strEncoded;

		for (int i=0; i<strToEncode.length(); i++)
		{
			char cNxt = strToEncode.charAt(i);

			if (cNxt == '&' || cNxt== '\'' || cNxt == '<' || cNxt == '>' || cNxt == '"')
			{
				if (cNxt == '&')
					strEncoded += "&amp;";
				else if (cNxt == '\'')
					strEncoded += "&apos;";
				else if (cNxt == '>')
					strEncoded += "&gt;";
				else if (cNxt == '<')
					strEncoded += "&lt;";
				else
					strEncoded += "&quot;";
			}
			else
				strEncoded += cNxt;
		}

		return strEncoded;
	}

	// Pace it out
	public static String fmt (int pInt, int pLen)
	{
		// Right-aligns the number with leading spaces. Values longer than pLen are returned whole.
		String strRet = "" + pInt;

		while (strRet.length() < pLen)
			strRet = " " + strRet;

		return strRet;
	}

	// Pace it out
	public static String fmt (double pFlt, int pLen, int pPrecision)
	{
		String strRet = "";

		// A precision of zero or less rounds to a whole number instead of truncating.
		if (pPrecision <= 0)
			strRet = "" + Math.round(pFlt);
		else
			strRet = "" + trim(pFlt, pPrecision);

		// Pads trailing zeros until pPrecision digits follow the point: 2.5 with precision 2 gives
		// "2.50".
		while (strRet.substring(strRet.indexOf(".")+1, strRet.length()).length() < pPrecision)
			strRet += "0";

		while (strRet.length() < pLen)
			strRet = " " + strRet;

		return strRet;
	}

	public static double trim (double pDble, int pPrecision)
	{
		// Truncates the decimal digits toward zero: trim(2.678, 2) is 2.67, trim(-2.678, 2) is -2.67
		// and trim(0.29, 2) is 0.29, though 0.29 * 100 is 28.999... in binary.
		return new BigDecimal(Double.toString(pDble)).setScale(pPrecision, RoundingMode.DOWN).doubleValue();
	}

	// Pace it out
	public static String fmt (String pStr, int pLen)
	{
		String strRet = pStr;

		if (pStr.length() > pLen)
			return pStr.substring(0, pLen);

		while (strRet.length() < pLen)
			strRet += " ";

		return strRet;
	}
}
