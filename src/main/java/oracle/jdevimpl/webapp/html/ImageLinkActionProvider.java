/*
 * Offers the HTML image "set to original size" action for a node, or an empty list when the
 * model's metadata resolver marks the node immutable.
 */
package oracle.jdevimpl.webapp.html;

import java.util.Collections;
import java.util.List;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.util.ContextualActionProvider;

import org.w3c.dom.Node;

public class ImageLinkActionProvider implements ContextualActionProvider {
  public List getContextualActions(XmlContext context, XmlKey key,
                                   Node node) {
    XmlMetadataResolver resolver = context.getSourceModel().getXmlMetadataResolver();
    if (resolver.isImmutable(node)) {
      return Collections.EMPTY_LIST;
    }
    // The flag is written on the shared static action, so it holds for every later use of it.
    ImageCommands.SET_TO_ORIGINAL_SIZE_ACTION.putValueDirectly("show-in-pi", Boolean.FALSE);
    return Collections.singletonList(ImageCommands.SET_TO_ORIGINAL_SIZE_ACTION);
  }
}
