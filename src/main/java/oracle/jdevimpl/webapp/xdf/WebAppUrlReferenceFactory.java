/*
 * Produces references and index entries for URL attribute values, adding web-app path handling to
 * the HTML URL factory. getReferences always returns a WebAppUrlReference spanning the whole
 * value. It adds a FileReferenceUrlReference tied to the current document's URL when that
 * reference reports an HTML URL path. getIndexEntries indexes web-app paths by file name and
 * defers to the superclass for all other values.
 */
package oracle.jdevimpl.webapp.xdf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;

import org.w3c.dom.Node;

public class WebAppUrlReferenceFactory
  extends HtmlUrlReferenceFactory
{
    public boolean isWebAppUrlPath(String url)
    {
        return PathUtils.isWebAppUrlPath(url);
    }

    public Collection<Reference> getReferences(XmlContext xmlContext,
        Node node, 
        String url)
    {
        // A capacity of 2 matches the most references this method adds.
        ArrayList<Reference> references = new ArrayList<Reference>(2);
        
        WebAppUrlReference webAppUrlReference =
            new WebAppUrlReference(xmlContext, node, 0, url.length(), url);
        references.add(webAppUrlReference);
        // The second reference wraps the first and is anchored at the URL of the document being
        // edited.
        if (webAppUrlReference.isHtmlUrlPath())
            references.add(new FileReferenceUrlReference(xmlContext, node,
                                                         0, url.length(), 
                                                         ((JDevXmlContext)xmlContext).getIdeDocument().getURL(),
                                                         webAppUrlReference));
        return references;
    }

    public List<IndexingFactory.IndexEntry> getIndexEntries(QualifiedName parent,
                                            QualifiedName name,
                                            String value)
    {
        if (PathUtils.isWebAppUrlPath(value))
        {
            List<IndexingFactory.IndexEntry> entries = new ArrayList<IndexingFactory.IndexEntry>(1);
            // Adds one entry keyed by the path's file name, spanning the full value.
            entries.add(new IndexingFactory.IndexEntry(getIndexKey(), 
                                       PathUtils.getFileName(value),
                                       0,
                                       value.length()));
            return entries;
        }
        return super.getIndexEntries(parent, name, value);
    }
}
