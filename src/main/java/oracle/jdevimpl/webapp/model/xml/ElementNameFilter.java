/*
 * Accepts element nodes whose namespace URI and local name pair is in a set of QualifiedName
 * values, and skips every other node. The two single-name constructors both end in the collection
 * constructor.
 */
package oracle.jdevimpl.webapp.model.xml;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
     * An Implementation of a NodeFilter which will accept any node that
     * is an element with the name(s) specified in the contstructor.
     */
    public class ElementNameFilter implements NodeFilter
    {
      private Collection<QualifiedName> _qNames;

         public ElementNameFilter(String namespaceURI, String localName) {
           this(QualifiedName.getQualifiedName(namespaceURI,localName));
         }
         
         public ElementNameFilter(QualifiedName qName) {
           this(Collections.singleton(qName));
         }
         
         public ElementNameFilter(Collection<QualifiedName> qNames) {
             // The collection is stored by reference, so later changes to it change what matches.
             _qNames = qNames;
         }
         
        public short acceptNode(Node node) {
          if (node.getNodeType() == Node.ELEMENT_NODE ) {          
              // The prefix plays no part here; matching relies on QualifiedName equality with the
              // stored names.
              QualifiedName qName = QualifiedName.getQualifiedName(node.getNamespaceURI(), node.getLocalName());
              if (_qNames.contains(qName))                
                  return NodeFilter.FILTER_ACCEPT;
          }
          // Skip rather than reject, so a tree walker still descends into the children of a
          // non-matching node.
          return NodeFilter.FILTER_SKIP;
        }
      }
