/**
 * Name plus an int num defaulting to 0; set and the copy constructor copy both, set ignoring null.
 */
class ObjJob extends ObjName
{
  public int num = 0;

  public ObjJob()
  {}

  public ObjJob(String str)
  {
    super(str);
  }

  public ObjJob(ObjJob job)
  {
    set(job);
  }
  public void set(ObjJob job)
  {
    if (job == null)
      return;
    name = job.name;
    num = job.num;
  }
};
