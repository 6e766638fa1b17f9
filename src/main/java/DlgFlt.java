import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

//
// Dialog box for Jasper Schedule Tool/Viewer
//
// This class provides a set of "Flight Filter" checkboxes for a power / glider
// evaluation dialog box.
//
class DlgFlt extends JPanel
{
	/* Variables */
	DefaultMutableTreeNode root		= null;
	/**
	 * Indexed [level][option]. The row length comes from the first level, so no later level may
	 * have more children than the first.
	 */
	JCheckBox		checkBox[][]	= null;

	/* Dialog Box for Flight Filter options */
	public DlgFlt(String label, DefaultMutableTreeNode rootNode, boolean single)
	{
		// rootNode must have at least one child, because the array size reads child 0.
		root = rootNode;
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// label must not be null. An empty label leaves the panel without a border.
		if (label.length() > 0)
			this.setBorder(BorderFactory.createTitledBorder(label));

		/* create a button group (will be populated only if a radio list is requested) */
		ButtonGroup btnGrp = new ButtonGroup();

		/* create a group of checkboxes, one per flight level */
		checkBox = new JCheckBox[root.getChildCount()][root.getChildAt(0).getChildCount()];
		for(int i=0; i<root.getChildCount(); i++)
		{
			JPanel lvl = new JPanel();
			lvl.add(new JLabel(root.getChildAt(i).toString()));

			/* a panel for the checkboxes for this level */
			JPanel chkBxPane = new JPanel();
			chkBxPane.setLayout(new BoxLayout(chkBxPane, BoxLayout.Y_AXIS));
			for(int j=0; j<root.getChildAt(i).getChildCount(); j++)
			{
				JCheckBox chkBx = new JCheckBox(root.getChildAt(i).getChildAt(j).toString());
				checkBox[i][j] = chkBx;
				chkBxPane.add(chkBx);
				// With single set, every box of every level joins one group. At most one box in
				// the whole panel can be selected, not one per level.
				if(single)
					btnGrp.add(chkBx);
			}

			/* add this flight level's list to group */
			JPanel grpPane = new JPanel(new GridLayout(1,2));
			grpPane.add(lvl);
			grpPane.add(chkBxPane);
			this.add(grpPane);
		}
	}

	/* get a flight level filter */
	public boolean[][] getState()
	{
		/* get a state array */
		boolean state[][] = new boolean[root.getChildCount()][root.getChildAt(0).getChildCount()];

		/* loop on level(s) */
		for(int i=0; i<root.getChildCount(); i++)
		{
			// Cells past a shorter level's child count stay false.
			for(int j=0; j<root.getChildAt(i).getChildCount(); j++)
			{
				/* flight filter check box active? */
				if(checkBox[i][j].isSelected())
					state[i][j] = true;
				else
					state[i][j] = false;
			}
		}
		return(state);
	}
}
