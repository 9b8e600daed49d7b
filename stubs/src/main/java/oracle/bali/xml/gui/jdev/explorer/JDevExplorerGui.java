// Stand-in for the IDE's structure (explorer) GUI of an XML view: trees over the view's document.
package oracle.bali.xml.gui.jdev.explorer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevViewHostedGui;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.XmlMetadataMethods;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlView;
import oracle.ide.view.View;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class JDevExplorerGui extends XmlGui implements JDevViewHostedGui
{
  public JDevExplorerGui(XmlView view)
  {
    super(view);
  }

  public void setOwningJDevView(View view)
  {
    _owningView = view;
  }

  public View getOwningJDevView()
  {
    return _owningView;
  }

  /**
   * A new tree of the view's document (its element nodes).
   */
  public JTree getNewJTree()
  {
    Document doc = getView() == null ? null : getView().getDocument();
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(doc);
    if (doc != null)
      _add(root, doc);
    JTree tree = new JTree(new DefaultTreeModel(root));
    tree.setRootVisible(false);
    _trees.add(tree);
    return tree;
  }

  public void disposeJTree(JTree tree)
  {
    _trees.remove(tree);
    if (tree != null)
      tree.setModel(null);
  }

  /**
   * The help topic of the node, from the metadata of the view's model.
   */
  public String getHelpTopic(Node node, XmlKey key)
  {
    XmlView view = getView();
    XmlMetadataResolver resolver = view == null ? null : view.getXmlMetadataResolver();
    MetadataEvaluator evaluator = resolver == null ? null : resolver.getMetadataEvaluator();
    return XmlMetadataMethods.getHelpTopic(evaluator, key, node);
  }

  public void dispose()
  {
    for (JTree tree : new ArrayList<JTree>(_trees))
      disposeJTree(tree);
    super.dispose();
  }

  private static void _add(DefaultMutableTreeNode parent, Node domParent)
  {
    for (Node n = domParent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() != Node.ELEMENT_NODE)
        continue;
      DefaultMutableTreeNode child = new DefaultMutableTreeNode(n.getNodeName());
      parent.add(child);
      _add(child, n);
    }
  }

  private View _owningView;
  private final List<JTree> _trees = new ArrayList<JTree>();
}
