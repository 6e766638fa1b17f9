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
// List Beast for JaSPer Schedule Tool - Volunteer Coordinator
//
// This class provides an add/del GUI list of Categories that objCats may
// belong to.  Functionally similiar to how JaSPer uses categories and combos.
//
public class ListCat extends JPanel implements ActionListener
{
	/* Object Variables */
	private TreeAssign     tree  = null;
	/**
	 * Holds ObjCat entries. Model order is both the display order and the order write saves.
	 */
	private DefaultListModel mdl = new DefaultListModel();
	private JList            list= null;
	private JButton          addBtn= new JButton("Add");
	private JButton          delBtn= new JButton("Del");

	/* Object Constructor - panel for Categories/Combos */
	public ListCat(TreeAssign tree)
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
		// Single selection, since Del acts on one index.
		list.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		/* packer */
		this.setBorder(BorderFactory.createTitledBorder("Categories/Combos"));
		this.setLayout(new BorderLayout());
		this.add(new JScrollPane(list), BorderLayout.CENTER);
		this.add(btnPane, BorderLayout.SOUTH);
		list.setDragEnabled(true);
		this.setVisible(true);
	}

	/* list object accessor */
	public void add(ObjCat objCat, boolean select)
	{
		/* add to the list display, updating tree */
		tree.addCat(objCat);
		// The tree learns of the category before it is shown in the list.
		mdl.addElement(objCat);
		if(select)
			list.setSelectedIndex(mdl.size() - 1);
	}

	/* object list accessor */
	public ObjCat[] get()
	{
		/* get the categories */
		ObjCat[] list = new ObjCat[mdl.size()];
		for(int i=0; i<mdl.size(); i++)
			list[i] = (ObjCat)mdl.getElementAt(i);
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
				add(new ObjCat(elem), true);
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
					tree.delCat((ObjCat)mdl.getElementAt(idx));
					// The entry goes to the tree before removal from the model, while idx still
					// points at it.
					mdl.remove(idx);
					// Reselecting idx selects the item that moved up. After deleting the last
					// item, idx is past the end and JList selects nothing.
					list.setSelectedIndex(idx);
				}
			}
		}
	}

	/* write all objCat data */
	public boolean write(FileWriter out)
	{
		try
		{
			/* objCat only write */
			out.write("  <Categories>\n");
			for(int i=0; i<mdl.size(); i++)
				out.write("    <Category>" + Util.encodeXML(mdl.getElementAt(i).toString()) + "</Category>\n");
			out.write("  </Categories>\n");
			return(true);
		} catch(IOException e) {
			System.out.println(e.getMessage());
			// The failure is printed and reported as false. save still writes the other sections.
			return(false);
		}
	}
}
