import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Map from IAC number to ObjVol, read from ./data/members.txt relative to the working directory
 * when constructed.
 */
class Members extends Hashtable
{
  private final String fileName = "./data/members.txt";

  Members()
  {
    load();
  }

  public ObjVol get(String iacNum)
  {
    return (ObjVol)super.get(iacNum);
  }
  
  /**
   * Returns false when the file is missing or reading fails; entries read before a failure stay.
   */
  public boolean load()
  {
    try
    {
      InputStream in = null;
      BufferedReader ir = null;
      File file = new File(fileName);
      if (!file.exists())
        return false;
      in = new FileInputStream(file);
      ir = new BufferedReader(new InputStreamReader(in));
      boolean read = load(ir);
      in.close();
      if (!read)
        return false;
    }
    catch (IOException e)
    {
      return false;
    }
    return true;
  }

  private boolean load(BufferedReader in)
  {

    try
    {
      String str = null;
      StringTokenizer tokenizer = null;
      while ((str = in.readLine()) != null)
      {
        // Fields are split on tabs only, so names may contain spaces. Extra fields are ignored,
        // and a repeated number replaces the earlier entry. For example, "Ann\tLee\t123" gives key
        // "123" with name "Ann Lee", first name first as the pilot import builds it.
        tokenizer = new StringTokenizer(str, "\t\n\r\f");
        // skip blank or incomplete lines
        if (tokenizer.countTokens() < 3)
          continue;
        String firstName = tokenizer.nextToken();
        String lastName = tokenizer.nextToken();
        String iacNum = tokenizer.nextToken();
        put(iacNum, new ObjVol(firstName+" "+lastName, iacNum) );        
      }
    }
    catch (IOException e)
    {
      System.out.println(e.getMessage());
      return false;
    }
    return true;
  }
}
