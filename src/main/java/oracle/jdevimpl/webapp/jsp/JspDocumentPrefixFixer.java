package oracle.jdevimpl.webapp.jsp;

import java.util.HashMap;
import java.util.HashSet;

import oracle.bali.xml.util.DefaultPrefixLookup;
import oracle.bali.xml.util.NamespaceUtils;
import oracle.jdevimpl.webapp.jsp.libraries.TagLibraryNamespaceResolver;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Extends AbstractJspPrefixFixer to automatically add prefix bindings for any prefix that is undeclared.
 */
public class JspDocumentPrefixFixer extends AbstractJspPrefixFixer
{
  public JspDocumentPrefixFixer(JspXmlModel model)
  {
    super(model);
  }

  /**
   * This runs two passes. The inherited pass runs with writes suppressed, then
   * NamespaceUtils.fixPrefixes does the actual declaring and renaming.
   */
  @Override
  public void fixJspPagePrefixes(Node parent,
                                 Node subtree,
                                 DefaultPrefixLookup defaultPrefixLookup)
  {
    // The first pass does not write prefix declarations or change prefixes;
    // while the flag is set, addNamespaceImpl and fixPrefix do nothing.

    m_OnlyPreservingPreviousBehavior = true;
    // The finally block guarantees the suppression flag is cleared even if the first pass throws;
    // otherwise later calls would silently write nothing.
    try
    {
      super.fixJspPagePrefixes(parent, subtree, defaultPrefixLookup);
    }
    finally
    {
      // Always reset this flag
      m_OnlyPreservingPreviousBehavior = false;
    }

    // A null lookup falls back to the model's default, so the second pass always has a lookup.
    if (defaultPrefixLookup == null)
    {
      defaultPrefixLookup = getJspXmlModel().getDefaultPrefixLookup();
    }
    // Declare prefixes on the root unless the model prefers the smallest
    // possible change root
    boolean declarePrefixesOnRoot = 
      !getJspXmlModel().getDomModel().prefersSmallestPossibleChangeRoot();

    // Fix the prefixes in the document
    NamespaceUtils.fixPrefixes(parent, subtree, defaultPrefixLookup, 
                               declarePrefixesOnRoot);
  }

  /**
   * Only attributes on the document element are read, so declarations on nested elements are not
   * gathered. When two declarations resolve to the same namespace, the later attribute's prefix
   * wins in the map.
   */
  @Override
  public void gatherPrefixData(Element documentElement,
                               HashMap namespaceToPrefixMap,
                               HashSet usedPrefixSet)
  {
    TagLibraryNamespaceResolver tagLibraryNamespaceResolver =
      getTagLibraryNamespaceResolver();

    NamedNodeMap attributes = documentElement.getAttributes();

    int numAttributes = attributes.getLength();

    for (int i = 0; i < numAttributes; i++)
    {
      Attr attr = (Attr)attributes.item(i);

      String attrName = attr.getName();

      if (attrName.startsWith("xmlns:"))
      {
        String xmlnsPrefix = attrName.substring("xmlns:".length());

        // A bare "xmlns:" with nothing after it yields an empty prefix and is skipped.
        if (xmlnsPrefix.length() == 0)
        {
          continue;
        }

        usedPrefixSet.add(xmlnsPrefix);

        String namespace = attr.getValue();
        namespace = tagLibraryNamespaceResolver.resolveXmlAttrNamespace(namespace);

        namespaceToPrefixMap.put(namespace, xmlnsPrefix);
      }
    }
  }

  protected void addNamespaceImpl(String namespace, Document document,
                                  DefaultPrefixLookup defaultPrefixLookup,
                                  String prefix, boolean isTagFile,
                                  String tagDir)
  {
    // no namespace declarations are written during the first pass of
    // fixJspPagePrefixes

    if (!m_OnlyPreservingPreviousBehavior)
    {
      // Tag-directory libraries are declared with a urn:jsptagdir: URI built from the directory.
      // For example, tagDir "/WEB-INF/tags" gives "urn:jsptagdir:/WEB-INF/tags", and the namespace
      // argument is then ignored.
      if (tagDir != null)
      {
        document.getDocumentElement().setAttributeNS("http://www.w3.org/2000/xmlns/", 
                                                     "xmlns:" + prefix,
                                                     "urn:jsptagdir:" + tagDir);
      }
      else
      {
        document.getDocumentElement().setAttributeNS("http://www.w3.org/2000/xmlns/", 
                                                     "xmlns:" + prefix,
                                                     namespace);
      }
    }
  }

  protected void fixPrefix(Node element, String prefix)
  {
    // prefixes are left unchanged during the first pass of fixJspPagePrefixes

    if (!m_OnlyPreservingPreviousBehavior)
    {
      super.fixPrefix(element, prefix);
    }
  }

  private boolean m_OnlyPreservingPreviousBehavior = false;

}
