/*
 * Pairs a URL reference with an HtmlUrlReference and asks that reference for the replacement text
 * whenever a declaration id has to be turned back into a value.
 */
package oracle.jdevimpl.webapp.xdf;

import java.net.URL;

import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.ide.dependency.URLDeclarationProvider;
import oracle.ide.net.URLFileSystem;

import org.w3c.dom.Node;

class FileReferenceUrlReference extends UrlReference
{

  private final HtmlUrlReference m_HtmlUrlReference;

  public FileReferenceUrlReference(XmlContext xmlContext, Node node, int startIndex,
                                   int endIndex, URL url,
                                   HtmlUrlReference htmlUrlReference)
  {
    super(xmlContext, node, startIndex, endIndex, url);
    m_HtmlUrlReference = htmlUrlReference;
  }

  @Override
  protected String getValueFromId(DependencyContext context, String id)
  {

    // The parent of the id's URL becomes the root, and the paired reference's own declaration id
    // becomes the target. The new text is therefore relative from that directory to the target,
    // with the original query or fragment kept.
    return m_HtmlUrlReference.getValueFromId(context,
                                             URLFileSystem.getParent(URLDeclarationProvider.getURL(id)),
                                             m_HtmlUrlReference.getDeclarationId());
  }
}
