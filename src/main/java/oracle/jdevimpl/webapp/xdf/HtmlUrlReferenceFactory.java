/*
 * Builds URL references for HTML and JSP attribute values and indexes them by file name so they
 * can be found when targets move or are renamed.
 */
package oracle.jdevimpl.webapp.xdf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReferenceFactory;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.ide.net.URLFileSystem;

import org.w3c.dom.Node;

/**
 * Reference factory for UrlReferences.
 * 
 * Those are mainly used in HTML/JSP files.
 */
public class HtmlUrlReferenceFactory extends UrlReferenceFactory
{

  public Collection<Reference> getReferences(XmlContext xmlContext, Node element,
                                             String value)
  {
    // ignore URL which just have a fragment part (e.g. an <a href="#anchor1">)
    if (!value.startsWith("#"))
    {
      // The capacity is two because at most one HtmlUrlReference and one FileReferenceUrlReference
      // are added.
      ArrayList<Reference> result = new ArrayList<Reference>(2);
      HtmlUrlReference reference =
        new HtmlUrlReference(xmlContext, element, 0, value.length(), value);
      result.add(reference);
      // The second reference exists only for relative-style paths and is anchored to this
      // document's own URL.
      if (reference.isHtmlUrlPath())
        result.add(new FileReferenceUrlReference(xmlContext,
                                                 element,
                                                 0,
                                                 value.length(),
                                                 ((JDevXmlContext)xmlContext).getIdeDocument().getURL(),
                                                 reference));
      return result;
    }
    return Collections.emptyList();
  }

  @Override
  public List<IndexEntry> getIndexEntries(QualifiedName elementQN,
                                          QualifiedName attrQN, String value)
  {
    // For "../img/logo.png?x=1" the first entry is "logo.png", since getFileName drops the folder
    // part and the query. The second entry is the file name of the indexed node's own URL,
    // matching the reference added for the containing file. Values with a scheme and no leading
    // ".." fall through to the superclass.
    if (PathUtils.isHtmlUrlPath(value))
    {
      List<IndexEntry> result = new ArrayList<IndexEntry>(2);
      result.add(new IndexEntry(getIndexKey(), PathUtils.getFileName(value), 0,
                                value.length()));
      // also index by the file name of the node's own URL
      result.add(new IndexEntry(getIndexKey(),
                                URLFileSystem.getFileName(getIndexingContext().getNodeUrl()),
                                0, value.length()));
      return result;
    }
    else
    {
      return super.getIndexEntries(elementQN, attrQN, value);
    }
  }



}
