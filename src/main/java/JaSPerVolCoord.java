import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

//
// JaSPerVolCoord is tool for voluteer coordinators to assign volunteers for
// events (competitions and contests).
//
public class JaSPerVolCoord extends JFrame implements ActionListener, WindowListener
{
	/* Globals */
	public static String version = "0.9.1";
	/**
	 * The constructor does all the work: it loads the data file, exits with status 1 if loading
	 * fails, and shows the window.
	 */
	public static void main(String args[]) {new JaSPerVolCoord();}

	/* Object Variables */
	private final int VOLS = 0;
	private final int VOL  = 1;
	private final int CATS = 2;
	private final int CAT  = 3;
	private final int FLTS = 4;
	private final int FLT  = 5;
	private final int JOBS = 6;
	private final int JOB  = 7;
	private final int NAME = 8;
	private final int IAC  = 9;
	private final int NUM  = 10;

	/**
	 * Relative to the working directory. It is read at startup and rewritten by every save.
	 */
	private String     fileName = "./data/Vols.xml";
	/**
	 * Maps each data file element name to one of the constants above. Every element with text that
	 * reaches the switch in VolTewlHandler needs an entry, since its value is unboxed there.
	 */
	private Hashtable  tags     = new Hashtable();

	/* GUI components */
	private ListCat         cats     = null;
	private ListFlt         flts     = null;
	private ListJob         jobs     = null;
	private ListVol         vols     = null;
	private ListVolAssign   list     = null;
	private TreeAssign      tree     = null;
	private JPanel          configPnl= new JPanel();
	private JPanel          assignPnl= new JPanel();
	private JTabbedPane     tabs     = new JTabbedPane();
	private JMenuBar        menuBar  = new JMenuBar();
	private JMenu           fileMenu = new JMenu("File");
	private JMenu           helpMenu = new JMenu("Help");
	private JMenuItem       imprt    = new JMenuItem("Import");
	private JMenuItem       resetVols= new JMenuItem("Reset Vols");
	private JMenuItem       resetAll = new JMenuItem("Reset All");
	private JMenuItem       quit     = new JMenuItem("Exit");
	private JMenuItem       about    = new JMenuItem("About");
	private JDialog         aboutDlg = null;
	private JButton         okBtn    = new JButton("Ok");

	/* class constructor */
	public JaSPerVolCoord()
	{
		/* window title */
		super("JaSPer - Volunteer Coordinator Assignment Tool");

		/* get the system's look-n-feel */
		try
		{UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());}
		catch (Exception e) {}
		
		/* set the application icon */
		this.setIconImage(new ImageIcon("IACLogo.jpg").getImage());

		/* create the assignment objects */
		tree = new TreeAssign(this);
		// The tree is built first because every list below is bound to it. tree.set runs only
		// after all lists exist.
		list = new ListVolAssign();

		/* create the configuration list objects */
		cats = new ListCat(tree);
		flts = new ListFlt(tree);
		jobs = new ListJob(this, tree);
		vols = new ListVol(this, cats, jobs, tree);

		/* bind the lists to the assignment objects */
		tree.set(list, vols, cats, flts, jobs);
		list.set(vols);

		//
		// GUI Layout
		//

		/* menu bar */
		fileMenu.add(imprt);
		fileMenu.add(resetVols);
		fileMenu.add(resetAll);
		fileMenu.add(quit);
		helpMenu.add(about);
		menuBar.add(fileMenu);
		// Glue pushes the Help menu to the right edge.
		menuBar.add(Box.createHorizontalGlue());
		menuBar.add(helpMenu);
		this.setJMenuBar(menuBar);
		imprt.addActionListener(this);
		resetVols.addActionListener(this);
		resetAll.addActionListener(this);
		quit.addActionListener(this);
		about.addActionListener(this);
		okBtn.addActionListener(this);

		/* about dialog box */
		aboutDlg = new JDialog(this, "About", true);
		JPanel aboutCPnl    = new JPanel(new BorderLayout(3, 3));
		JPanel aboutMsg     = new JPanel(new GridLayout(9, 1));
		aboutCPnl.add(aboutMsg, BorderLayout.CENTER);
		aboutMsg.add(new JLabel("JaSPer", SwingConstants.CENTER));
		aboutMsg.add(new JLabel("Volunteer Coordinator Assignment Tool", SwingConstants.CENTER));
		aboutMsg.add(new JLabel("International Aerobatic Club", SwingConstants.CENTER));
		aboutMsg.add(new JLabel("Version - v" + version, SwingConstants.CENTER));
		aboutMsg.add(new JSeparator());
		aboutMsg.add(new JLabel("Support Website(s)", SwingConstants.CENTER));
		aboutMsg.add(new JLabel("http://support.example/JaSPer.html", SwingConstants.CENTER));
		aboutMsg.add(new JLabel("http://forum.example/group/volunteer-tool", SwingConstants.CENTER));
		aboutMsg.add(new JSeparator());
		JPanel okPnl = new JPanel();
		aboutCPnl.add(okPnl, BorderLayout.SOUTH);
		okPnl.add(new JLabel());
		okPnl.add(okBtn);
		okPnl.add(new JLabel());
		aboutDlg.setContentPane(aboutCPnl);
		// The dialog is modal: setVisible(true) in actionPerformed blocks until the Ok button
		// hides it.
		aboutDlg.setBounds(300, 200, 250, 200);

		/* tab for lists */
		configPnl.setLayout(new BoxLayout(configPnl, BoxLayout.X_AXIS));
		configPnl.add(vols);
		configPnl.add(cats);
		configPnl.add(flts);
		configPnl.add(jobs);

		/* tab for volunteer assignments */
		JPanel assignPnl = new JPanel(new GridLayout(1, 2));
		assignPnl.add(list);
		assignPnl.add(tree);

		/* add the tabs */
		tabs.addTab("Configure", configPnl);
		tabs.addTab("Assignments", assignPnl);

		/* shove everything into a content pane */
		JPanel content = new JPanel();
		content.setLayout(new GridLayout(1, 1));
		content.add(tabs);

		/* XML tag lookup used when loading data */
		tags.put("Volunteers",  new Integer(VOLS));
		tags.put("Volunteer",   new Integer(VOL));
		tags.put("Categories",  new Integer(CATS));
		tags.put("Category",    new Integer(CAT));
		tags.put("Flights",     new Integer(FLTS));
		tags.put("Flight",      new Integer(FLT));
		tags.put("Jobs",        new Integer(JOBS));
		tags.put("Job",         new Integer(JOB));
		tags.put("Name",        new Integer(NAME));
		tags.put("IACNum",      new Integer(IAC));
		tags.put("Number",      new Integer(NUM));

		/* load data from disk */
		if(load(fileName) == false)
			System.exit(1);

		/* draw the window */
		addWindowListener(this);
		// Data is already loaded at this point. A missing file leaves empty lists, and a load
		// failure ends the program before any window appears.
		setContentPane(content);
		setBounds(100, 100, 640, 480);
		// Window listeners run before the default close operation, so windowClosing saves and
		// exits first.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);
	}

	/* save data and exit */
	private void exit()
	{
		// The process ends even when save reports false.
		save(fileName);
		System.exit(0);
	}

	//
	// required Window Listener methods
	//
	public void windowOpened      (WindowEvent e){};
	public void windowClosed      (WindowEvent e){}; 
	public void windowIconified   (WindowEvent e){}; 
	public void windowDeiconified (WindowEvent e){}; 
	public void windowActivated   (WindowEvent e){};
	public void windowDeactivated (WindowEvent e){};
	/**
	 * Closing the window saves without the confirmation the Exit menu item asks for.
	 */
	public void windowClosing     (WindowEvent e){exit();};

	//
	// Menu Items & button actions
	//
	public void actionPerformed(ActionEvent e)
	{
		Object obj = e.getSource();

		/* quit */
		if(quit == obj)
		{
			int rc = JOptionPane.showConfirmDialog(this, "Exit?", "JaSPer",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if(rc == JOptionPane.YES_OPTION)
				exit();
		} else if(imprt == obj) {
			new ImportDlg(this, "Import Pilots");
		} else if(resetVols == obj) {
			int rc = JOptionPane.showConfirmDialog(this,"Reset Volunteers?", "JaSPer",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if(rc == JOptionPane.YES_OPTION)
			{
				// Only volunteers and assignments are cleared; categories, flights and jobs stay.
				// The save right after rewrites the data file with the reduced data.
				vols.reset();
				tree.reset();
				save(fileName);
				tabs.setSelectedIndex(0);
			}
		} else if(resetAll == obj) {
			int rc = JOptionPane.showConfirmDialog(this,"Reset all data?", "JaSPer",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if(rc == JOptionPane.YES_OPTION)
			{
				// The tree is reset last, after every list it is bound to has been cleared.
				cats.reset();
				flts.reset();
				jobs.reset();
				vols.reset();
				tree.reset();
				save(fileName);
				tabs.setSelectedIndex(0);
			}
		} else if(about == obj) {
			aboutDlg.setVisible(true);
		} else if(okBtn == obj) {
			aboutDlg.setVisible(false);
		}
	}

	/* load class data object from file */
	public boolean load(String fileName)
	{
		try
		{
			/* create the xml parsing objects */
			File fid = new File(fileName);
			// A missing file is not an error. Nothing is read and load returns true, so the
			// program starts with empty lists.
			if(fid.exists())
			{
				FileInputStream                fis = new FileInputStream(fid);
				SAXParserFactory               spf = SAXParserFactory.newInstance();
				/* do not resolve external entities */
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// Features must be set on the factory before newSAXParser, or the created parser
				// would not have them.
				SAXParser                      sp  = spf.newSAXParser();
				org.xml.sax.helpers.DefaultHandler   handler;

				/* parse the file */
				handler = new VolTewlHandler();
				// The handler fills the lists and tree directly as elements end; nothing is
				// returned.
				try
				{sp.parse(fis, handler);}
				/* close the file, also when parsing fails */
				finally
				{fis.close();}
			}
		}
		catch(ParserConfigurationException pce)
		{System.out.println(pce.getMessage()); return(false);}
		catch(SAXException                 se )
		{System.out.println( se.getMessage()); return(false);}
		catch(IOException                  ie )
		{System.out.println( ie.getMessage()); return(false);}
		return(true);
	}

	/* save class data object to file */
	public boolean save(String fileName)
	{
		// Each section's result is ANDed in. One failed section still lets the rest be written,
		// and save then returns false.
		boolean rc = true;

		/* open/create disk file */
		try
		{
			/* create the file if needed */
			File fid = new File(fileName);
			// FileWriter below truncates an existing file, so each save replaces the whole
			// contents.
			if(!fid.exists())
				fid.createNewFile();

			/* create the file writer object */
			FileWriter out = new FileWriter(fid);

			try
			{
				/* write file heading */
				out.write("<VolunteerInfo>\n");

				/* write the configuration lists */
				rc &= vols.write(out);
				// Assignments are written last, after every list section has closed its scope.
				// Elements read from them therefore fall into the assignment branches of
				// VolTewlHandler.
				rc &= cats.write(out);
				rc &= flts.write(out);
				rc &= jobs.write(out);

				/* write assignments */
				rc &= tree.write(out);

				/* write file trailer */
				out.write("</VolunteerInfo>\n");

				/* flush the file */
				out.flush();
			}
			/* close the file, also when a write fails */
			finally
			{out.close();}
			return(rc);
		}
		catch (IOException e)
		{System.out.println(e.getMessage()); return(false);}
	}

	/* XML parsing handler for the data file */
	class VolTewlHandler extends org.xml.sax.helpers.DefaultHandler
	{
		/**
		 * buf is replaced at every start tag. At an end tag it holds only the text after the last
		 * start tag: an element's own text, or for a container its last child's text plus the
		 * whitespace after it.
		 */
		private StringBuffer buf;
		private boolean      volsFlag= false;
		private boolean      catsFlag= false;
		private boolean      fltsFlag= false;
		private boolean      jobsFlag= false;
		private String       cat     = "";
		private String       flt     = "";
		private String       job     = "";
		/**
		 * vol and _job hold the object being built from its start tag to its end tag. Name, IACNum
		 * and Number fill them.
		 */
		private ObjVol       vol     = null;
		private ObjJob       _job    = null;

		public void startElement(String uri, String name, String qName, org.xml.sax.Attributes atts)
		{
			buf = new StringBuffer();
	
			// A container start sets its scope flag. Volunteer and Job objects are created only
			// inside their own scope, not for assignment entries.
			if(qName.equals("Volunteers"))
				volsFlag = true;
			else if(qName.equals("Categories"))
				catsFlag = true;
			else if(qName.equals("Flights"))
				fltsFlag = true;
			else if(qName.equals("Jobs"))
				jobsFlag = true;
			else if(qName.equals("Volunteer") && volsFlag)
				vol = new ObjVol();
			else if(qName.equals("Job") && jobsFlag)
				_job = new ObjJob();
		}

		/**
		 * The parser may deliver one text run in several calls, so the pieces are appended.
		 */
		public void characters(char[] ch, int start, int len)
		{buf.append(ch, start, len);}

		public void endElement(String uri, String name, String qName)
		{
			/* ignore these end tags */
			if(qName.equals("VolunteerInfo"))
				return;
			// These wrapper tags, like VolunteerInfo, have no entry in tags and must return before
			// the lookup below.
			if(qName.equals("Unavailable"))
				return;
			if(qName.equals("Qualified"))
				return;
			if(qName.equals("Assignments"))
				return;

			/* get the contents */
			String elem = buf.toString();
			// Empty text returns before the switch. A scope flag is therefore cleared only when
			// its container end tag carries text, such as the newline save writes after each
			// opening tag.
			if(elem.length() <= 0)
				return;

			/* act on the contents */
			switch(((Integer)tags.get(qName)).intValue())
			{
				/* Volunteers */
				case VOLS  :
					// Scope flags decide how shared tags are read. Inside Volunteers, Flight and
					// Job belong to the current volunteer; inside their own lists they are
					// entries; elsewhere they set flt and job for the assignment Volunteer
					// elements that follow.
					volsFlag = false;
					break;
	
				/* Volunteer */
				case VOL   :
					/* if in the volunteer scope */
					if(volsFlag)
						/* add volunteer to 'available' list */
						vols.add(vol, false);
					else
						/* add assignment to tree list */
						tree.addVol(cat, flt, job, new ObjVol(elem));
					break;

				/* Categories */
				case CATS  :
					catsFlag = false;
					break;

				/* Category */
				case CAT   :
					/* if in the category scope */
					if(catsFlag)
						/* add category to category list */
						cats.add(new ObjCat(elem), false);
					else /* save data for vols assignment use */
						cat = elem;
					break;

				/* Flights */
				case FLTS  :
					fltsFlag = false;
					break;

				/* Flight */
				case FLT   :
					/* if in the volunteer scope */
					if(volsFlag)
						/* get the vol's unavailability cat(s) */
						vol.unavailable.add(elem);
					else /* if in the flight scope */
						if(fltsFlag)
							/* add flight to flight list */
							flts.add(new ObjFlt(elem), false);
						else /* save data for vols assignment use */
							flt = elem;
					break;

				/* Jobs */
				case JOBS  :
					jobsFlag = false;
					break;

				/* Job */
				case JOB   :
					/* if in the volunteer scope */
					if(volsFlag)
						/* add qualified job to vol's list */
						vol.qualified.add(elem);
					else
						/* if in the job scope */
						if(jobsFlag)
							/* add job to job list */
							jobs.add(_job, false);
						else /* save the data for assignment use */
							job = elem;
					break;

				/* Name */
				case NAME  :
					/* save data for volunteer or job objects */
					if(volsFlag)
						vol.name = elem;
					else
						_job.name = elem;
					// Outside Volunteers a Name is taken for the current job, so Name must appear
					// only inside Volunteer or Job.
					break;
				/* IAC Number */
				case IAC   :
					/* save data for volunteer object */
					vol.iacNum = elem;
					break;

				/* Number */
				case NUM   :
					/* save data for job object */
					_job.num = Integer.parseInt(elem);
					// A non-numeric Number throws NumberFormatException. It is unchecked and
					// passes through the catch clauses in load.
					break;

				/* ?error? */
				default    :
					System.out.println("Warning: Invalid XML entry: " + qName + ": " + elem);
					break;
			}
		}
	}

	/* import pilot data from files */
	private class ImportDlg extends JDialog implements ActionListener
	{
		/**
		 * Pilot files of the sibling powered and glider programs, relative to the working
		 * directory.
		 */
		private final String pfName  = "../Powered/data/Pilots.xml";
		private final String gfName  = "../Gliders/data/Pilots.xml";
		private JCheckBox poweredBx  = new JCheckBox("Powered Pilots");
		private JCheckBox glidersBx  = new JCheckBox("Glider Pilots");
		private JButton   okBtn      = new JButton("Ok");
		private JButton   cnclBtn    = new JButton("Cancel");

		/* Dialog Box constructor */
		public ImportDlg(Frame parent, String title)
		{
			/* super the JDialog instance */
			super(parent, title, true);

			/* what to import */
			JPanel project = new JPanel();
			project.setLayout(new BoxLayout(project, BoxLayout.Y_AXIS));
			project.add(poweredBx);
			project.add(glidersBx);

			/* buttons */
			JPanel exe = new JPanel();
			exe.add(okBtn);
			exe.add(cnclBtn);			

			/* content pane */
			JPanel cPane = new JPanel();
			cPane.setLayout(new BorderLayout(3, 3));

			/* initialization */
			cPane.add(project, BorderLayout.CENTER);
			cPane.add(exe, BorderLayout.SOUTH);
			okBtn.addActionListener(this);
			cnclBtn.addActionListener(this);

			/* display */
			setContentPane(cPane);
			setBounds(parent.getX() + 100, parent.getY() + 100, 150, 125);
			// The dialog is modal: the constructor returns only after actionPerformed hides it.
			setVisible(true);
		}

		/* open a file... */
		private void importFile(String fileName)
		{
			try
			{
				/* create the xml parsing objects */
				File fid = new File(fileName);
				// A missing file is skipped silently and parse errors are only printed, so Ok
				// always goes on to sort.
				if(fid.exists())
				{
					FileInputStream                fis = new FileInputStream(fid);
					SAXParserFactory               spf = SAXParserFactory.newInstance();
					/* do not resolve external entities */
					spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					SAXParser                      sp  = spf.newSAXParser();
					org.xml.sax.helpers.DefaultHandler   handler;
	
					/* parse the file */
					handler = new ImportPilotsHandler();
					try
					{sp.parse(fis, handler);}
					/* close the file, also when parsing fails */
					finally
					{fis.close();}
				}
			}
			catch(ParserConfigurationException pce)
			{System.out.println(pce.getMessage());}
			catch(SAXException                 se )
			{System.out.println( se.getMessage());}
			catch(IOException                  ie )
			{System.out.println( ie.getMessage());}
		}

		//
		// button actions
		//
		public void actionPerformed(ActionEvent e)
		{
			if(okBtn == e.getSource())
			{
				if(poweredBx.isSelected())
					importFile(pfName);
				if(glidersBx.isSelected())
					importFile(gfName);
				// Sorting runs once, after both imports.
				vols.sort();
				tree.unset();

			}
			// Both Ok and Cancel close the dialog; Cancel imports nothing.
			setVisible(false);
		}
	}

	/* XML parsing handler for imported pilot files */
	class ImportPilotsHandler extends org.xml.sax.helpers.DefaultHandler
	{
		private StringBuffer   buf  = null;
		private ObjVol         vol  = null;

		/**
		 * Each Pilot starts with an empty name, so First and Last can arrive in either order.
		 */
		public void startElement(String uri, String name, String qName, org.xml.sax.Attributes atts)
		{
			/* start collecting data for each pilot */
			buf = new StringBuffer();

			/* if new pilot data begins... */
			if(qName.equals("Pilot"))
				vol = new ObjVol("");
		}

		public void characters(char[] ch, int start, int len)
		{buf.append(ch, start, len);}

		public void endElement(String uri, String name, String qName)
		{
			/* ignore these end tags */
			if(qName.equals("Pilots"))
				return;
			if(qName.equals("Aircraft"))
				return;

			/* add pilot to volunteer list if not already there */
			if(qName.equals("Pilot"))
			{
				// Pilots are matched by full name. One already listed, for example from the other
				// file, is not added again, and the categories read for this copy are dropped.
				if(vols.get(vol.name) == null)
					vols.add(vol, true);
				return;
			}

			/* get the contents */
			String elem = buf.toString();
			if(elem.length() <= 0)
				return;

			/* last name goes after any first name */
			if(qName.equals("Last"))
			{
				// Either order gives first then last: First Ann then Last Lee, or Last Lee then
				// First Ann, both give "Ann Lee".
				if(vol.name.length() > 0)
					vol.name += " " + elem;
				else
					vol.name = elem;
			/* first name goes before any last name */
			} else if(qName.equals("First")) {
				if (vol.name.length() > 0)
					vol.name = elem + " " + vol.name;
				else
					vol.name = elem;
			/* plain saves */
			} else if(qName.equals("IACNumber")) {
				vol.iacNum = elem;
			} else if (qName.equals("Category")) {
				// Each Category of a pilot is recorded as unavailable for that volunteer.
				vol.unavailable.add(elem);
			}
		}
	}
}
