/*
 * Supplies the page-syntax side of JSP prefix fixing. gatherPrefixData reads the
 * jsp:directive.taglib elements of a page to learn which prefix each tag library namespace already
 * has and which prefixes are taken. addNamespaceImpl declares a new namespace by inserting a fresh
 * directive.taglib element after any leading DOCTYPE text and page or taglib directives, at the
 * spot getTagLibNode picks. The resolver and tree traversal both come from the JspXmlModel handed
 * to the base class.
 */
package oracle.jdevimpl.webapp.jsp;

import java.util.HashMap;
import java.util.HashSet;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.util.DefaultPrefixLookup;
import oracle.jdevimpl.webapp.jsp.libraries.TagLibraryNamespaceResolver;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/** Fixes the prefixes on a jsp page document.
 */
final class JspPagePrefixFixer extends AbstractJspPrefixFixer
{
   public JspPagePrefixFixer(JspXmlModel jspXmlModel)
   {
      super(jspXmlModel);
   }
   
   /** Special handling for page documents: namespaceToPrefixMap needs 
     * to know about the prefixes defined in the jsp:directive.taglib
     * elements. In addition, the default namespace must be prefixed.
     */
   public void gatherPrefixData(Element doc,HashMap namespaceToPrefixMap,
                                            HashSet usedPrefixSet)
   {
      // A null element leaves both collections untouched, so callers do not get the jsp entry
      // either.
      if (doc == null) {
         return;
      }

      TagLibraryNamespaceResolver nsResolver = 
                                          getTagLibraryNamespaceResolver();

      // determine the default prefix for the page's JSP namespace (the document element's when
      // it is a JSP element; a page read from its text may start with an HTML element, whose
      // missing namespace can take no prefix)
      namespaceToPrefixMap.put(XmlDomUtils.getJspNamespace(doc.getOwnerDocument(),
                                                          "http://java.sun.com/JSP/Page"),"jsp");
      // Marking jsp as used means any prefix choice that consults this set sees it as taken.
      usedPrefixSet.add("jsp");

      // determine the prefixes used for the tag library namespaces
      NamespaceManager namespaceManager = NamespaceManager.getInstance();
      TreeTraversal traversal = getJspXmlModel().getTreeTraversal();
      // Walks from doc's first child onward in the model's traversal order. A later directive for
      // the same namespace overwrites the prefix stored by an earlier one.
      for (Node child = traversal.getFirstChild(doc); 
                                  child != null;
                                  child = traversal.getNextNode(child)) {
         // Any namespace the NamespaceManager accepts as JSP core syntax matches here, not only
         // the one put in the map above.
         if(namespaceManager.isJspCoreSyntax(child.getNamespaceURI()) &&
                     child.getLocalName().equals("directive.taglib")) {
            Element tagLibElement = (Element)child;
            String taglibPrefix = tagLibElement.getAttributeNS(null,"prefix");
            // A directive with an empty prefix attribute contributes nothing, neither a mapping
            // nor a used prefix.
            if(taglibPrefix.length() != 0) {
               String uri = tagLibElement.getAttributeNS(null,"uri");
               // uri wins over tagdir: when both are present only the uri is resolved, and tagdir
               // is read only when uri is empty.
               if(uri.length() != 0) {
                  uri = nsResolver.resolveUriAttrNamespace(uri);
                  }
               else {
                  uri = tagLibElement.getAttributeNS(null,"tagdir"); 
                  if(uri.length() != 0) {
                     uri = nsResolver.resolveTagDirAttrNamespace(uri);
                     }
                  }
               // Only a non-empty namespace is mapped, but the prefix is still recorded as used.
               // For example, prefix="c" with neither uri nor tagdir adds c to usedPrefixSet with
               // no map entry.
               if(uri.length() != 0) {
                  namespaceToPrefixMap.put(uri,taglibPrefix);
                  }
                  usedPrefixSet.add(taglibPrefix);
               }
            }
         }
   }

   protected void addNamespaceImpl(String namespace,Document doc,
            DefaultPrefixLookup defPrefixLookup,String prefix,
            boolean isTagFile,String tagDirValue)
   {
      // A document with no root element gets no directive.
      Element docElem = doc.getDocumentElement();
      if(docElem != null) {
         String namespaceURI = 
                     XmlDomUtils.getJspNamespace(doc,"http://java.sun.com/JSP/Page");
         // The directive is created in whatever JSP namespace the document uses, falling back to
         // the standard page namespace. Its own element prefix is the default that defPrefixLookup
         // gives for that namespace.
         Element tagLibElement = doc.createElementNS(
                           namespaceURI,"directive.taglib");
         // A tag-file namespace is declared through tagdir with tagDirValue; any other is declared
         // through uri with the namespace itself.
         if(isTagFile) {
            tagLibElement.setAttributeNS(null,"tagdir",tagDirValue);
            }
         else {
            tagLibElement.setAttributeNS(null,"uri",namespace);
            }
         tagLibElement.setAttributeNS(null,"prefix",prefix);
         tagLibElement.setPrefix(defPrefixLookup.getDefaultPrefix(namespaceURI));       
        
         // When getTagLibNode returns null, DOM insertBefore appends the directive as the root's
         // last child.
         docElem.insertBefore(tagLibElement,getTagLibNode(docElem));
         }
   }

   /**
    * Returns the first child of docElem that is neither text starting with <!DOCTYPE nor a JSP
    * page or taglib directive, or null when every child is one of those. Any other text stops the
    * scan, including whitespace between directives. Example: children ["<!DOCTYPE html>",
    * directive.page, directive.taglib, html] give the html element, so a new taglib lands right
    * before it.
    */
   private Node getTagLibNode(Element docElem) 
   {
      Node lastChild = null;
      for (lastChild = docElem.getFirstChild();
                  lastChild != null;
                  lastChild = lastChild.getNextSibling()) {
         if(lastChild.getNodeType() == Node.TEXT_NODE) {                   
            String text = ((Text)lastChild).getData();
            if(! text.startsWith("<!DOCTYPE")) {
               return lastChild;
               }
            }
         else {
            String lastChildNS = lastChild.getNamespaceURI();
            // Elements with no namespace, such as plain HTML tags in a page, count as content and
            // mark the insertion point.
            if(lastChildNS==null || 
                  !NamespaceManager.getInstance().isJspCoreSyntax(lastChildNS)) {

               // not a JSP element
               return lastChild;
               }
            else {
               String lastChildLocalName = lastChild.getLocalName();

               // skip page and taglib directives
               if(lastChildLocalName.equals("directive.page") ||
                     lastChildLocalName.equals("directive.taglib")) {
                    continue;
               }
               else {
                  return lastChild;
               }
            }
         }
      }
      return lastChild;
   }
}
