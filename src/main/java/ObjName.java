/**
 * Holds a public name, empty by default, which toString returns for display.
 */
class ObjName
{
  public String name = "";

  public ObjName()
  {}

  public ObjName(String str)
  {
    name = str;
  }

  public String toString()
  {
    return name;
  }
  
};
