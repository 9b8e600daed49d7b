/*
 * Wraps inserted text in div elements when the insertion parent's grammar does not allow text.
 * willMakeInsertValid uses the model's metadata resolver to answer, from keys or nodes, whether
 * wrapping would make the insert valid. updateNodes does the wrapping on the actual nodes,
 * grouping each run of consecutive text and CDATA nodes into one new div. Both paths require a
 * text key or top-level text node, and a target grammar component that is an ElementDef unable to
 * hold text. When no wrapping is needed, willMakeInsertValid returns false and updateNodes returns
 * null.
 */
package oracle.jdevimpl.webapp.html;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.util.ArrayNodeList;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdevimpl.webapp.common.ImportDataCallback;
import oracle.jdevimpl.webapp.common.WebAppXmlModel;
import oracle.jdevimpl.webapp.grammar.GrammarQueryUtil;
import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StrictHtmlImportTextCallback 
    extends ImportDataCallback {
    
    /**
     * Wrapper element used for text runs; every wrapper key and element here is built in the HTML
     * namespace found for the model, with no position passed.
     */
    private static final String ALTERNATIVE_TEXT_CONTAINER =
            HtmlMetadataKeys.DIV_EL_NAME;

    public StrictHtmlImportTextCallback() {
        super();
    }

    public boolean willMakeInsertValid(AbstractModel model,
                                       List         insertedNodes,
                                       List         insertedNodeKeys,
                                       Node         parentNode) {
        // text content must be wrapped into an ALTERNATIVE_TEXT_CONTAINER element
        // when the parent cannot hold text
        String htmlNS = WebDocumentUtil.findHtmlNamespace(model, null);
        XmlKey paragrahKey = ImmutableXmlKey.createElementKey(htmlNS, ALTERNATIVE_TEXT_CONTAINER); 
        // insertedNodeKeys is read here on every call, so it must be non-null even when
        // insertedNodes is given.
        if(needToWrapXmlKey(model, insertedNodeKeys, parentNode)){
            // getMetadataResolver is only available on WebAppXmlModel
            WebAppXmlModel webAppModel = (WebAppXmlModel)model.getBaseModel();

            // for every node check if the paragraph xml key is valid for this content. If so we can insert
            if(insertedNodes !=null){
            // Each node must fit inside a div and a div must be allowed in parentNode; the first
            // failure returns false.
            for(int i=0; i<insertedNodes.size(); i++){
                Node childNode = (Node) insertedNodes.get(i);
                if(!webAppModel.getMetadataResolver().isValidInsertion(paragrahKey, childNode) 
                   || !webAppModel.getMetadataResolver().isValidContent(parentNode, paragrahKey) ){
                    return false;
                }
            }
            }
            else
              for(int i=0; i<insertedNodeKeys.size(); i++){
                XmlKey childKey = (XmlKey) insertedNodeKeys.get(i);
                if(!webAppModel.getMetadataResolver().isValidInsertion(paragrahKey, childKey) 
                   || !webAppModel.getMetadataResolver().isValidContent(parentNode, paragrahKey) ){
                    return false;
                }
              }

            // The resolver is asked for a valid parent for the rewritten key list, and the insert
            // is accepted only if that is parentNode itself; e.g. keys [text, img] become [div,
            // img] and must fit directly there.
            Node newValidParent =
                    webAppModel.getMetadataResolver().getValidParent(parentNode,
                                                                  getAlternativeKeys(model, insertedNodeKeys));
            return newValidParent == parentNode;
        }

        return false;
    }
    
    public NodeList updateNodes(AbstractModel model,NodeList insertedNodes,DomPosition location){

        // Unlike willMakeInsertValid, only top-level nodes are examined, and the target is the
        // position's container node.
        boolean doSurround = needToWrapTopLevelNodes(model, insertedNodes, location);
        if (doSurround) {

          String htmlNS = WebDocumentUtil.findHtmlNamespace(model, null);
          
          ArrayList<Node> replacementNodes = new ArrayList<Node>();
          // prevVerbatimNode holds the div of the current text run, or null after a non-text node,
          // so consecutive text nodes share one wrapper: [text a, CDATA b, span, text c] becomes
          // [div(a, b), span, div(c)].
          Node prevVerbatimNode = null;
          for (int i = 0; i < insertedNodes.getLength(); i++) {
              Node node = insertedNodes.item(i);
              if (isTextNode(node)){
                  if (prevVerbatimNode != null) {
                      prevVerbatimNode.appendChild(node);
                  } else {
                      prevVerbatimNode =
                              model.getDocument().createElementNS(htmlNS, ALTERNATIVE_TEXT_CONTAINER);
                      prevVerbatimNode.appendChild(node);
                      replacementNodes.add(prevVerbatimNode);
                  }
              } else {
                  prevVerbatimNode = null;
                  replacementNodes.add(node);
              }
          }
          // The caller gets this fresh list in place of insertedNodes.
          Node[] nodes = replacementNodes.toArray(new Node[replacementNodes.size()]);
          ArrayNodeList replacementList = new ArrayNodeList(nodes);
          return replacementList;
        }
                
        // null signals that insertedNodes need no change.
        return null;
    }
    
    /**
     * With no grammar component for the target, or one that is not an ElementDef, no wrapping is
     * asked for.
     */
    private boolean needToWrapXmlKey(AbstractModel model, List insertedNodeKeys, Node targetNode) {
        boolean hasTextNodes = hasTextXmlKey(insertedNodeKeys);
        if (hasTextNodes) {
            GrammarComponent grComp =
                model.getXmlMetadataResolver().getGrammarComponent(targetNode);
            if (grComp instanceof ElementDef) {
                return !GrammarQueryUtil.canHaveText((ElementDef)grComp);
            }
        }
        return false;
    }


    /**
     * Replace each run of top level text keys in the <code>insertedNodeKeys</code> list
     * with a single HTML Div element key.
     */
    private static List getAlternativeKeys(AbstractModel model,
                                                 List insertedNodeKeys) {
        String htmlNS = WebDocumentUtil.findHtmlNamespace(model, null);
        XmlKey paragrahKey = ImmutableXmlKey.createElementKey(htmlNS, ALTERNATIVE_TEXT_CONTAINER); 

        ArrayList alternativeKeys = new ArrayList();
        // The flag records whether the previous key was text, so one div key stands for a whole
        // run: [text, text, p, CDATA] yields [div, p, div].
        boolean prevVerbatimKey = false;
        for (int i = 0; i < insertedNodeKeys.size(); i++) {
            XmlKey key = (XmlKey)insertedNodeKeys.get(i);
            if (isTextXmlKey(key)) {
                if (!prevVerbatimKey) {
                    prevVerbatimKey = true;
                    alternativeKeys.add(paragrahKey);
                }
            } else {
                prevVerbatimKey = false;
                alternativeKeys.add(key);
            }
        }
        return alternativeKeys;
    }
    
    
    private boolean needToWrapTopLevelNodes(AbstractModel model, NodeList insertedNodes,
                                            DomPosition location) {
        boolean hasTextNodes = hasTopLevelTextNode(insertedNodes);
        if (hasTextNodes) {
            GrammarComponent grComp =
                model.getXmlMetadataResolver().getGrammarComponent(location.getContainerNode());
            if (grComp instanceof ElementDef) {
                return !GrammarQueryUtil.canHaveText((ElementDef)grComp);
            }
        }
        return false;
    }


    /**
     * Does the key list contain a text key?
     */
    private static boolean hasTextXmlKey(List keys) {
        boolean hasTextNodes = false;
        // The loop stops at the first text key; an empty list yields false.
        for (int i = 0; !hasTextNodes && i < keys.size(); i++) {
            XmlKey key = (XmlKey)keys.get(i);
            hasTextNodes |= isTextXmlKey(key);
        }
        return hasTextNodes;
    }

    /**
     * Does the node list contain text node?
     */
    private static boolean hasTopLevelTextNode(NodeList nodes) {
        boolean hasTextNodes = false;
        // Only the list's own items are checked, not their descendants; an empty list yields
        // false.
        for (int i = 0; !hasTextNodes && i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            hasTextNodes |= isTextNode(node);
        }
        return hasTextNodes;
    }

    /**
     * is the parameter a text node?
     */
    private static boolean isTextNode(Node node) {
        // CDATA sections count as text along with plain text nodes; comments and other node types
        // do not.
        switch (node.getNodeType()) {
        case Node.TEXT_NODE:
        case Node.CDATA_SECTION_NODE:
            return true;
        default:
            return false;
        }
    }

    /**
     * is the parameter a text key?
     */
    private static boolean isTextXmlKey(XmlKey key) {
        switch (key.getNodeType()) {
        case Node.TEXT_NODE:
        case Node.CDATA_SECTION_NODE:
            return true;
        default:
            return false;
        }
    }

}
