/**
 * Adds nothing to ObjName; toString returns the inherited name.
 */
class ObjCat extends ObjName
{
  public ObjCat()
  {}

  public ObjCat(String str)
  {
    super(str);
  }

};
