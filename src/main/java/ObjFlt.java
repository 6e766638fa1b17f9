/**
 * Adds nothing to ObjName; toString returns the inherited name.
 */
class ObjFlt extends ObjName
{
  public ObjFlt()
  {}

  public ObjFlt(String str)
  {
    super(str);
  }
};
