/*
 * Offers one contextual action for image nodes, the shared action that sets an image back to its
 * original size. Nodes that the model's metadata resolver reports as immutable get an empty list
 * instead.
 */
package oracle.jdevimpl.webapp.html;

import java.util.Collections;
import java.util.List;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.util.ContextualActionProvider;

import org.w3c.dom.Node;

public class GraphicImageLinkActionProvider implements ContextualActionProvider
{
  public List getContextualActions(XmlContext context, 
             XmlKey key, Node node)
  {
    XmlMetadataResolver resolver = 
      context.getSourceModel().getXmlMetadataResolver();
    
    if (resolver.isImmutable(node))
    {
      return Collections.EMPTY_LIST;
    }
    
    // The action is a static instance, so this show-in-pi flag is written onto the one object
    // every caller shares and stays set after this call returns.
    ImageCommands.JSF_SET_TO_ORIGINAL_SIZE_ACTION.putValueDirectly("show-in-pi", Boolean.FALSE);
    return Collections.singletonList(ImageCommands.JSF_SET_TO_ORIGINAL_SIZE_ACTION);
  }
}
