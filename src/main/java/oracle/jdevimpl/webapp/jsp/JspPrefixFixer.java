package oracle.jdevimpl.webapp.jsp;

import java.util.HashMap;
import java.util.HashSet;

import oracle.bali.xml.util.DefaultPrefixLookup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** JspPrefixFixer
  * Classes that implement this interface provide the prefix fixing behavior
  * needed for JSP documents and pages, or the infrastructure shared between
  * fixing prefixes for both (templates).
  */
public interface JspPrefixFixer
{
   /**
    * Gives prefixes to JSP elements in newNode, using referenceNode as the place the node is
    * inserted and defPrefixLookup for default prefixes.
    */
   public void fixJspPagePrefixes(Node newNode,Node referenceNode,
                                  DefaultPrefixLookup defPrefixLookup);
   /**
    * Fills namespaceToPrefixMap and usedPrefixSet from doc so that later prefixes do not clash.
    */
   public void gatherPrefixData(Element doc,HashMap namespaceToPrefixMap,
                                            HashSet usedPrefixSet);
   /**
    * Declares namespace in doc and returns the prefix chosen, updating both collections.
    */
   public String addNamespace(String namespace,Document doc,
                              DefaultPrefixLookup defPrefixLookup,
                              HashMap namespaceToPrefixMap,HashSet usedPrefixSet);
}
