import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class XferTree extends XferStr
{
	/**
	 * Path dragged out of this tree, kept so cleanup can remove that node after a move.
	 */
	private TreePath currentSelection = null;
	private ListVol vols = null;

	//--------------------------------------------------------------------
	public XferTree (ListVol pVols)
	{
		vols = pVols;
	}

	//--------------------------------------------------------------------
    protected String exportString (JComponent pSource)
    {
        currentSelection = ((JTree) pSource).getSelectionPath();
        if (currentSelection == null)
            return null;

        return currentSelection.getLastPathComponent().toString();
    }

	//--------------------------------------------------------------------
    protected void importString(JComponent pTarget, String pTransferString)
    {
        JTree target = (JTree) pTarget;
        DefaultTreeModel model = (DefaultTreeModel) target.getModel();

		// Take care of the strange case that there is nothing in the tree.
        // The root is the last possible thing to select and, in this case,
        // no parent exists so forcing the add is necessary.
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) model.getRoot();

        // With a selection the drop goes under the selected node, otherwise under the root.
        TreePath dest = target.getSelectionPath();
        if (dest != null)
            parent = (DefaultMutableTreeNode) dest.getLastPathComponent();

		// Add new item to the Tree.
		ObjVol vol = vols.get(pTransferString);
		if (vol != null)
		{
			DefaultMutableTreeNode newNode = new DefaultMutableTreeNode (vol);
			// Appended as the parent's last child.
			model.insertNodeInto(newNode, parent, parent.getChildCount());

			// Make sure the user can see the dropped location
			target.scrollPathToVisible (new TreePath(newNode.getPath()));
		}
    }

	//--------------------------------------------------------------------
    protected void cleanup (JComponent pTarget, boolean pRemove)
    {
        // Nothing is removed for copies or when no path was exported.
        if (pRemove && currentSelection != null)
		{
			JTree tree = (JTree) pTarget;
			DefaultTreeModel model = (DefaultTreeModel) tree.getModel();

			// Remove the current node from the tree. Keep track of the path being removed
			// so it can be restored as the selection path.
			DefaultMutableTreeNode node =
				(DefaultMutableTreeNode)currentSelection.getLastPathComponent();
			Object userObj = node.getUserObject();
			// Only nodes holding a volunteer are removed, so grouping nodes are never dragged
			// away.
			if (node!= null && userObj instanceof ObjVol)
			{
				DefaultMutableTreeNode parent = null;
				TreePath parentPath = null;

				parent = (DefaultMutableTreeNode) node.getParent();
				// A node without a parent, such as the root, stays in place and the stored
				// selection becomes null.
				if (parent != null)
				{
					model.removeNodeFromParent (node);
					parentPath = new TreePath (parent.getPath());
					tree.scrollPathToVisible (parentPath);
					// Selecting the parent keeps the tree's focus near the removed node.
					tree.setSelectionPath (parentPath);
				}

				currentSelection = parentPath;
	        }
        }
    }
}
