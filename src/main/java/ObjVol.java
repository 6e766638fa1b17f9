/*
 * Holds one volunteer: a name, an iacNum string, and two string lists for unavailable entries and
 * qualified jobs. The set method makes a deep copy of another volunteer, and the copy constructor
 * uses it. The class also works as its own Comparator that orders volunteers by name, and dump
 * prints every field to standard output.
 */
import java.util.ArrayList;
import java.util.Comparator;

public class ObjVol extends ObjName implements Comparator
{
	public String iacNum = "";
	public ArrayList unavailable = new ArrayList();
	public ArrayList qualified = new ArrayList();

	public ObjVol ()
	{
		super();
	}

	public ObjVol (String pName)
	{
		super(pName);
	}

	public ObjVol (String pName, String pIAC)
	{
		name = pName;
		iacNum = pIAC;
	}

	public ObjVol (ObjVol pThat)
	{
		set(pThat);
	}

	/**
	 * Both lists are cleared before copying, so set replaces the old contents instead of appending
	 * to them, and each string is a new String object.
	 */
	public void set (ObjVol pThat)
	{
		name = pThat.name;
		iacNum = pThat.iacNum;

		unavailable.clear();
		for (int i=0; i<pThat.unavailable.size(); i++)
			unavailable.add (new String((String)pThat.unavailable.get(i)));

		qualified.clear();
		for (int i=0; i<pThat.qualified.size(); i++)
			qualified.add (new String((String)pThat.qualified.get(i)));
	}

    /**
     * Only names are compared, so two volunteers with the same name but different iacNum give 0.
     */
    public int compare (Object obj1, Object obj2)
    {
	    ObjVol vol1 = (ObjVol)obj1;
	    ObjVol vol2 = (ObjVol)obj2;

		return vol1.name.compareTo(vol2.name);
    }

	public boolean equals (Object pObj)
	{
		if (pObj == null)
			return false;

		// Compares against the other object's toString, so a plain String holding the name also
		// counts as equal.
		return name.equals(pObj.toString());
	}

	public void dump ()
	{
		System.out.println ("Volunteer");
		System.out.println ("   Name: " + name);
		System.out.println ("   IAC #: " + iacNum);
		System.out.println ("   Unavailable:");
		for (int i=0; i<unavailable.size(); i++)
			System.out.println ("      " + unavailable.get(i));
		System.out.println ("   Qualified Jobs:");
		for (int i=0; i<qualified.size(); i++)
			System.out.println ("      " + qualified.get(i));
		System.out.println ();
	}
}
