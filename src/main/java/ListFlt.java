import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

//
// Flight List Beast for JaSPer Schedule Tool - Volunteer Coordinator
//
// This class provides an add/del GUI list of flights that objCats may
// belong to.  Functionally similiar to how JaSPer uses flights.
//
public class ListFlt extends JPanel implements ActionListener
{
	/* Object Variables */
	private TreeAssign     tree  = null;
	/**
	 * Holds ObjFlt entries, kept in display order, which is also the order write saves them.
	 */
	private DefaultListModel mdl = new DefaultListModel();
	private JList            list= null;
	private JButton          addBtn= new JButton("Add");
	private JButton          delBtn= new JButton("Del");

	/* Object Constructor - panel for Flights */
	public ListFlt(TreeAssign tree)
	{
		/* assign tree for binding */
		this.tree = tree;

		/* setup the buttons */
		addBtn.addActionListener(this);
		delBtn.addActionListener(this);
		JPanel btnPane = new JPanel();
		btnPane.add(addBtn);
		btnPane.add(delBtn);

		/* create a list */
		list = new JList(mdl);
		// Single selection, since Del removes one index at a time.
		list.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		/* packer */
		this.setBorder(BorderFactory.createTitledBorder("Flights"));
		this.setLayout(new BorderLayout());
		this.add(new JScrollPane(list), BorderLayout.CENTER);
		this.add(btnPane, BorderLayout.SOUTH);
		list.setDragEnabled(true);
		this.setVisible(true);
	}

	/* list object accessor */
	public void add(ObjFlt objFlt, boolean select)
	{
		/* add to the list display, updating tree */
		tree.addFlt(objFlt);
		// The tree gets the flight first, then the list shows it.
		mdl.addElement(objFlt);
		if(select)
			list.setSelectedIndex(mdl.size() - 1);
	}

	/* object list accessor */
	public ObjFlt[] get()
	{
		/* get the flights */
		ObjFlt[] list = new ObjFlt[mdl.size()];
		for(int i=0; i<mdl.size(); i++)
			list[i] = (ObjFlt)mdl.getElementAt(i);
		return(list);
	}

	/* list object reset */
	public void reset()
	{ mdl.clear(); }

	//
	// button actions
	//
	public void actionPerformed(ActionEvent e)
	{
		Object obj = e.getSource();

		/* add object */
		if(addBtn == obj)
		{
			/* get object spec */
			String elem = JOptionPane.showInputDialog(this, "Entry: ");
			/* Cancel gives null, and an empty name is lost at the next load: add neither */
			if(elem != null && elem.length() > 0)
				add(new ObjFlt(elem), true);
		} else if(delBtn == obj) {
			int idx = list.getSelectedIndex();
			if(idx >= 0)
			{
				/* verify delete */
				int rc = JOptionPane.showConfirmDialog(this, "Delete selected item?",
					"Confirm" , JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if(rc == JOptionPane.YES_OPTION)
				{
					/* del object from list, updating the tree */
					tree.delFlt((ObjFlt)mdl.getElementAt(idx));
					// The tree is told about the entry before the model drops it, while idx still
					// addresses it.
					mdl.remove(idx);
					// Keeps the selection at the same position, now the next flight. When the last
					// flight is deleted, idx is past the end and nothing is selected.
					list.setSelectedIndex(idx);
				}
			}
		}
	}

	/* write all objFlt data */
	public boolean write(FileWriter out)
	{
		try
		{
			/* objFlt only write */
			out.write("  <Flights>\n");
			for(int i=0; i<mdl.size(); i++)
				out.write("    <Flight>" + Util.encodeXML(mdl.getElementAt(i).toString()) + "</Flight>\n");
			out.write("  </Flights>\n");
			return(true);
		} catch(IOException e) {
			System.out.println(e.getMessage());
			// An IOException is printed and turned into false. The caller's save goes on with
			// later sections.
			return(false);
		}
	}
}
