package oracle.jdevimpl.webapp.xeditor.creators;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Node;

/**
 * Default HTML, JSP and JAVA "node wizard" specialized wizard. This wizard 
 * fixes the namespace prefixes of non-HTML nodes being created.
 */
public class DefaultJspNodeWizard extends DefaultWebAppNodeWizard
{
  /**
   * Fixes the prefixes of the created node if it is not in an HTML namespace.
   * 
   * @param context The xml context.
   * @param childKey The xml key.
   * @param position The destination node position.
   * @param prototypeNode the prototype node used to initialize the node, or null.
   * @param createdNode is the node finally created.
   */
  protected void configureProject( XmlContext context,
                                   XmlKey childKey,
                                   DomPosition position,
                                   Node prototypeNode,
                                   Node createdNode )
  {
    // The base configuration runs first, so its changes are present before the prefixes are fixed.
    super.configureProject(context, childKey, position, prototypeNode, createdNode);

    boolean isHtmlNamespace =
            NamespaceManager.getInstance().isHtmlNamespace(childKey.getNamespace(), 
                                                           context.getGrammarProvider());
    if (!isHtmlNamespace)
    {
      // Fix all the prefixes for the newly added node.
      XmlModel model = context.getModel();
      // Prefixes are fixed against the document element, which assumes the document has a root
      // element.
      model.fixPrefixes(model.getDocument().getDocumentElement(), createdNode, null);
    }
  }
}
