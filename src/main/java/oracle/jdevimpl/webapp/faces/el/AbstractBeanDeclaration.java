package oracle.jdevimpl.webapp.faces.el;

import java.util.HashMap;

import javax.swing.SwingUtilities;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.task.NonDomMutationTransactionTask;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Project;
import oracle.jdevimpl.webapp.faces.config.flateditor.FacesConfigEditor;

import org.w3c.dom.Node;

/**
 * AbstractBeanDeclaration is a base class for declarations for a Faces
 * Managed Bean or a Faces Referenced Bean.  This class knows how to
 * "find" itself when run and to respond to traversal events.
 */
abstract class AbstractBeanDeclaration
  extends XmlIndexDeclaration
  implements TraversalHandler
{
  /**
   * Indexes the bean name found between startIndex and endIndex in the text of refNode;
   * isManagedBean picks which traversal table the name goes into.
   */
  public AbstractBeanDeclaration(
    XmlContext xmlContext,
    Node       refNode,
    int        startIndex,
    int        endIndex,
    boolean    isManagedBean)
  {
    super(xmlContext, refNode, startIndex, endIndex);
    m_IsManagedBean = isManagedBean;
  }

  final boolean isManagedBean()
  {
    return m_IsManagedBean;
  }

  final Project getProject(DependencyContext dependencyContext)
  {
    return ((JDevXmlContext) getXmlContext(dependencyContext)).getProject();
  }

  public final String getReferenceKey()
  {
    // Shares its reference key with the resource bundle var declarations, so both kinds are
    // indexed under the same EL part key.
    return "EL_PART_KEY";
  }

  public final String getReferenceValue(DependencyContext dependencyContext)
  {
    return getValue(dependencyContext);
  }

  protected CommandResult gotoSelfImpl(DependencyContext dependencyContext)
  {
    gotoDeclRef(getXmlContext(dependencyContext),
                getNode(dependencyContext));
    return CommandResult.OK;
  }

  /**
   * Stores this declaration in the traversal data, in the table of
   * managed-bean-name or referenced-bean-name String/AbstractBeanDeclaration
   * pairs, creating the table if needed.
   */
  public void handleStartNode(XmlModel model, Node refNode, MutableTraversalData data)
  {
    // Managed and referenced beans use separate tables, so a managed bean and a referenced bean
    // with the same name do not overwrite each other.
    String mapKey =
      (m_IsManagedBean ?
       MANAGED_BEAN_TRAVERSAL_DATA_KEY :
       REFERENCED_BEAN_TRAVERSAL_DATA_KEY);

    @SuppressWarnings("unchecked")
    HashMap<String, AbstractBeanDeclaration> declarationMap =
      (HashMap<String, AbstractBeanDeclaration>)data.get(mapKey);

    if (declarationMap == null)
    {
      declarationMap = new HashMap<String, AbstractBeanDeclaration>();
      data.put(mapKey, declarationMap);
    }

    // The name is cut from the node text with the declaration's own indexes and then trimmed, so
    // surrounding white space never becomes part of the key.
    String name = getBeanNameFromNodeValue(refNode,
                                           getStartIndex(),
                                           getEndIndex());
    
    // Blank names are not indexed. A later declaration with the same name replaces the earlier one
    // in the table.
    if (name != null && name.length() > 0)
      declarationMap.put(name, this);
  }

  /**
   * No-op.
   */
  public void handleEndNode(XmlModel model, Node refNode, MutableTraversalData data)
  {
  }

  /**
   * Returns the class of the XML editor in which the managed bean or
   * referenced bean can be edited.
   * @return The XML editor class.
   */
  protected Class getEditorClass()
  {
    return FacesConfigEditor.class;
  }

  /**
   * Does nothing unless the context is a JDevXmlContext, because opening the editor and selecting
   * the node need its IDE context.
   */
  private void gotoDeclRef(final XmlContext xmlContext,
                           final Node node)
  {
    if (!(xmlContext instanceof JDevXmlContext))
      return;

    JDevXmlContext jdxc = (JDevXmlContext) xmlContext;

    EditorManager.getEditorManager().
      openEditorInFrame(getEditorClass(), jdxc.createContext());

    final JDevXmlContext xmlContext3 = jdxc;

    // Select the declaration later on the event dispatch thread.
    Runnable gotoRunnable = new Runnable()
      {
        public void run()
        {
          XmlModel xmlModel3 = xmlContext3.getSourceModel();

          // Release the active GUI while the selection is changed and
          // acquire it again afterwards.
          XmlGui activeGui =
            xmlContext3.getActiveGui();

          if (activeGui != null)
            xmlContext3.releaseActiveGui(activeGui);

          NonDomMutationTransactionTask tree =
            new NonDomMutationTransactionTask()
            {
              protected void performTask(AbstractModel model)
              {
                // If node is null, cancelTask is called but the method goes on to call
                // getParentNode on it.
                Node srcNode = node;

                if (null == srcNode)
                  cancelTask();

                Node parentNode = srcNode.getParentNode();

                // Select the parent node that contains the attribute
                model.getSelection().set(parentNode);
              }
            };

          // The selection change runs as a non-DOM mutation task on the source model, between the
          // release and the reacquire of the active GUI.
          tree.run(xmlModel3);

          if (activeGui != null)
            xmlContext3.acquireActiveGui(activeGui);
        }
      };

    // Deferred so the selection is made after the editor opened just above has had its turn on the
    // event dispatch thread.
    SwingUtilities.invokeLater(gotoRunnable);
  }



  /**
   * Returns the text of the specified node, substring'ed from the specified
   * start through stop indexes, and trimmed of white space.
   * @param node Node.
   * @param start Start index.
   * @param stop Stop index.
   * @return String.
   */
  private String getBeanNameFromNodeValue(Node node,
                                          int  start,
                                          int  stop)
  {
    String s = DomUtils.getTextNodeValue(node);

    // start and stop must lie within the node text, or substring throws
    // StringIndexOutOfBoundsException.
    s = s.substring(start, stop);

    // Return the trimmed String
    return s.trim();

  }

    public static final String MANAGED_BEAN_TRAVERSAL_DATA_KEY =
    "AbtractBeanDeclaration:ManagedBeanDeclarations";

  public static final String REFERENCED_BEAN_TRAVERSAL_DATA_KEY =
    "AbtractBeanDeclaration:ReferencedBeanDeclarations";

  private final boolean     m_IsManagedBean;
}
