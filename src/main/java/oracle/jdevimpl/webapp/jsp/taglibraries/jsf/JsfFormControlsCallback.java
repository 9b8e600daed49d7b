package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.ide.Context;
import oracle.javatools.datatransfer.TransferUtils;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateIdentifierUtils;
import oracle.jdevimpl.webapp.common.AbstractFormControlsCallback;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A callback that produces an <code>h:form</code> element when controls are dropped into
 * a JSF page.
 */
public class JsfFormControlsCallback extends AbstractFormControlsCallback
{
  /** Name for a UI form element. */
  private static String Form_Node_Name = "form";

  /** XML Key for the UI form element. */
  private final XmlKey formKey =
    ImmutableXmlKey.createElementKey(
      "http://java.sun.com/jsf/html", 
      Form_Node_Name);

  /** XML keys for UI element that can act as a parent for the UI form element. */
  private final Collection<XmlKey> viewKeys = new LinkedList<XmlKey>();

  public JsfFormControlsCallback()
  {
    this.viewKeys.add(
      ImmutableXmlKey.createElementKey(
        "http://java.sun.com/jsf/core", "view"));
    this.viewKeys.add(
      ImmutableXmlKey.createElementKey(
        "http://java.sun.com/jsf/core", "subview"));
  }

  /**
   * Gets the item to add around the controls.
   * @param element parent model
   */
  public XmlKey getFormElementKey(AbstractModel element) {
    // The same h:form key is returned for every model.
    return this.formKey;
  }

  /**
   * Returns the rank for JSF.
   */
  public float getSuitibilityRank(AbstractModel model) {
    return TransferUtils.higherRank(0.9f);
  }

  /**
   * Determines whether the controls may be surrounded with a form element
   * at the given location.
   * @param model the current model instance
   * @param childNodes nodes to be inserted
   * @param tentativeTargetPosition position proposed by the core
   * @return true if the location is inside a view, or the page is a facelet
   *         without any view
   */
  public boolean isValidContext(AbstractModel model,
                                NodeList childNodes,
                                DomPosition tentativeTargetPosition)
  {
    if (super.isValidContext(model, childNodes, tentativeTargetPosition))
    {
      // Accept when the location is inside (or is) an f:view or f:subview
      // element...
      Node evaluationNode =
        tentativeTargetPosition.getContainerNode();
      // The container node itself counts, so a drop directly into f:view or f:subview is accepted.
      Node viewAncestorOrSelf = 
        XmlDomUtils.getAncestorOrNode(model, evaluationNode, this.viewKeys);
      if (viewAncestorOrSelf != null)
        return true;

      // Otherwise only a page without any f:view or f:subview element
      // qualifies, and only when it is a facelet.
      
      boolean hasViewAncestor =
        XmlDomUtils.findXmlKeyNodes(model, this.viewKeys).hasNext();

      // hasViewAncestor is true when the page holds any f:view or f:subview anywhere, not only
      // above the drop point; such a page with a location outside every view is refused.
      if (!hasViewAncestor)
      {
        JDevXmlContext context =
          (JDevXmlContext)model.getContext();

        Context cxt = context.createContext();
        String nodeId = XMLSourceNodeDelegateIdentifierUtils
          .getNodeIdentifier(cxt);

        // Only a page whose source node identifier is FACELET may hold a form without any view.
        if ("FACELET".equals(nodeId))
        return true;
      }
    }
        
    return false;
  }


  protected List<String> getTechnologyKeys(JDevXmlContext jdevContext)
  {
    return Collections.singletonList("JSF");
  }

  protected String getFormElementNamespace(JDevXmlContext jdevContext)
  {
    return "http://java.sun.com/jsf/html";
  }
}
