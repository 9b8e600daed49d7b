/*
 * Pastes HTML text into the model at the model's insertion position. apply fetches the string and
 * cuts out the text between the StartFragment and EndFragment comment markers. It parses that text
 * in the context of the container node, prefers a parsed body element, and checks grammar
 * validity. If the insertion is invalid, fixFragment wraps the fragment, using ancestors of the
 * start marker from the full text or missing HTML elements from the grammar. The result is
 * imported into the document and inserted by a named task inside a transaction, which is rolled
 * back if it fails. Problems are reported through information or error dialogs.
 */
package oracle.jdevimpl.webapp.common.datatransfer.operation;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.traversal.NodeFilterTreeTraversal;
import oracle.bali.xml.dom.util.ArrayNodeList;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.TransactionOptions;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.datatransfer.operation.AbstractPositionTargetingOperation;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.bali.xml.share.TransactionToken;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.common.datatransfer.DataTransferUtils;
import oracle.jdevimpl.webapp.grammar.GrammarUtils;
import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeFilter;

public class InsertTextHtmlOperation extends AbstractPositionTargetingOperation {
    /**
     * The bare values are matched against comment node text; the "<!--"-prefixed forms are
     * searched for in the raw string.
     */
    static final String START_FRAGMENT_COMMENT_VALUE = "StartFragment";
    static final String END_FRAGMENT_COMMENT_VALUE = "EndFragment";
    static final String START_FRAGMENT_COMMENT = "<!--" + START_FRAGMENT_COMMENT_VALUE;
    static final String END_FRAGMENT_COMMENT = "<!--" + END_FRAGMENT_COMMENT_VALUE;
    
    @Override
    public int getSupportedActions() {      
      return 1;
    }
    @Override
    public float getSuitabilityRank() {
        // Ranks far below specific operations such as the table insert, so it serves as a fallback
        // for HTML text.
        return 0.03F;
    }

    @Override
    public String getDisplayName(AbstractModel model, TransferDataInfo info) {
        return VisualArb.getString(155);
    }
    
    /**
     * {@inheritDoc}
     * <p>
     * Uses the model's insertion position for the original position.
     */
    @Override
    protected DomPosition convertPosition(AbstractModel model, DomPosition originalPos, Object datum) {
        return model.convertInsertionPosition(originalPos);
    }
    
    /**
     * {@inheritDoc}
     * 
     * Only the base checks are done here; the data itself is not parsed.
     */
    @Override
    protected boolean isValidPosition(AbstractModel model, DomPosition pos, TransferDataInfo info, Object datum) {
        return super.isValidPosition(model, pos, info, datum);
    }

    @Override
    public boolean apply(AbstractModel model, DomPosition pos, TransferDataInfo data, TransactionToken token) throws IOException, XmlCommitException {
        // Non-String data comes back as null, and then apply returns false.
        String stringData = fetchStringData(data);
        if (stringData != null) {
            
            String pcData = extractFragment(stringData);
            if (pcData == null) {
                displayMessage(VisualArb.getString(156));
                return false;
            }
            
            // A one-element array lets the anonymous task below hand its result back to this
            // method.
            final Collection[] insertedNodes = new Collection[1];
            boolean succeded = false;
            model.startTransaction(new TransactionOptions(null));
            try {
                DocumentFragment fragment = null;
                NodeList parsedNodes = null;
                
                Node contextNode = pos.getContainerNode();
                // Parsing against the container node makes the text parse as it would appear at
                // that place.
                DomModel.FragmentParseResult result = model.getDomModel().parseFragment(contextNode, pcData);
                if (result != null) {
                    fragment = result.getDocumentFragment();
                    parsedNodes = fragment.getChildNodes();
                }
                
                // Returning here leaves succeded false, so finally rolls back the empty
                // transaction.
                if (parsedNodes == null || parsedNodes.getLength() < 1 ) {
                    displayMessage(VisualArb.getString(156));
                    return false;
                }
                
                // The first top-level parsed node that contains a body wins. appendChild moves
                // that body out of the parsed fragment into a new fragment that holds only it.
                for (int i = 0; i < parsedNodes.getLength(); i++) {
                    // always use the body element if one was parsed
                    Iterator bodies = XmlDomUtils.findNodes(model, parsedNodes.item(i), HtmlMetadataKeys.BODY_EL);
                    if (bodies.hasNext()) {
                        Node bodyNode = (Node)bodies.next();
                        fragment = model.getDocument().createDocumentFragment();
                        fragment.appendChild(bodyNode);
                        break;
                    }
                }
                
                // Validity is checked for the fragment's children as one group.
                boolean validInsertion = model.getXmlMetadataResolver().isValidInsertion(pos,fragment.getChildNodes());
                if (!validInsertion) {
                    
                    try {
                        // fixFragment rewrites the fragment in place. If it throws, the message is
                        // shown, validInsertion stays false and nothing is inserted, but the empty
                        // transaction still commits.
                        validInsertion = fixFragment(model, pos, stringData, fragment);
                    }
                    catch (IllegalArgumentException argExc) {
                        displayError(argExc.getMessage());
                    }
                }
                
                if (validInsertion) {
                    // A deep import makes the parsed nodes belong to the model's document before
                    // insertion.
                    final DocumentFragment importedFragment = (DocumentFragment)model.getDocument().importNode(fragment, true);
                    
                    String txnName = getDisplayName(model, data);
                    new FixedNameTransactionTask (txnName) {
                        protected void performTask(AbstractModel model) throws XmlCommitException {
                            // The token is set inside the task so the insertion is tied to the
                            // caller's token.
                            model.getContext().setTransactionToken(token);
                            
                            insertedNodes[0] = model.insertNodes(pos, txnName, DomUtils.nodeListToList(importedFragment.getChildNodes()), true);
                        }
                    }.runThrowingXCE(model);
                }
                model.commitTransaction();
                succeded = true;
            } catch(XmlCommitException xce) {
                succeded = false;
            } finally {
                if (!succeded)
                    model.rollbackTransaction();
            }
            
            // True only when insertNodes returned a collection.
            return insertedNodes[0] != null;
        }
        return false;
    }
    
    @SuppressWarnings("unchecked")
    private boolean fixFragment(AbstractModel model, DomPosition pos, String stringData, DocumentFragment fragment) throws IllegalArgumentException {
        Node targetNode = pos.getTargetNode();
        DomModel.FragmentParseResult result = model.getDomModel().parseFragment(targetNode, stringData);
        if (result == null) {
            return false;
        }
        DocumentFragment completeFragment = result.getDocumentFragment();
        
        XmlMetadataResolver mdResolver = model.getXmlMetadataResolver();
        
        // Only the start marker is used to find the source's surrounding elements.
        Node startFragmentMarker = findFragmentBound(completeFragment, true);
        if (startFragmentMarker != null) {
            int fixLevel = 1;
            Node potentialFixedNode = startFragmentMarker.getParentNode();
            
            // walk up the ancestors of the start marker to find one that can be inserted here
            while (potentialFixedNode != null && potentialFixedNode.getNodeType() == Node.ELEMENT_NODE) {
                if (mdResolver.isValidInsertion(pos, new ArrayNodeList(new Node[] {potentialFixedNode}))) {
                    Node fixedNode = startFragmentMarker.getParentNode();
                    // A shallow clone copies the element without its children, so none of the
                    // source's other content comes along.
                    Node nodeToInsert = fixedNode.cloneNode(false);
                    // Takes the first child each time because appendChild removes it from the
                    // fragment.
                    for (Node transferedNode = fragment.getFirstChild();
                         transferedNode != null;
                         transferedNode = fragment.getFirstChild()) {
                        nodeToInsert.appendChild(transferedNode);
                    }
                    // fixLevel counts the levels from the marker's parent up to the valid
                    // ancestor. Example: marker in a td inside a tr, td invalid and tr valid,
                    // gives fixLevel 2 and the fragment becomes tr>td>content.
                    for (int i = 1; i < fixLevel; i++) {
                        fixedNode = fixedNode.getParentNode();
                        Node tmpFixedNode = fixedNode.cloneNode(false);
                        tmpFixedNode.appendChild(nodeToInsert);
                        nodeToInsert = tmpFixedNode;
                    }
                    fragment.appendChild(nodeToInsert);
                    return true;
                }
                potentialFixedNode = potentialFixedNode.getParentNode();
                fixLevel++;
            }
        }
        
        GrammarProvider gp = model.getContext().getGrammarProvider();
        if (NamespaceManager.getInstance().isHtmlNamespace(targetNode.getNamespaceURI(), gp)) {
            // the target is HTML: try to add the missing ancestor elements required by the
            // HTML containment rules
            List<Node> nodesForFixing = new LinkedList<Node>();
            // collect the element children that cannot be inserted as they are
            NodeList children = fragment.getChildNodes();
            // Only element children are checked, so text and comment nodes stay where they are.
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE && 
                    !model.getXmlMetadataResolver().isValidInsertion(pos,new ArrayNodeList(new Node[] {child}))) {
                    nodesForFixing.add(child);
                }
            }
            GrammarComponent targetEl = mdResolver.getGrammarComponent(targetNode);
            if (targetEl instanceof ElementDef) {
                for (Node nodeForFixing:nodesForFixing) {
                    GrammarComponent currChildEl = mdResolver.getGrammarComponent(nodeForFixing);
                    if (currChildEl != null) {
                        List<ElementDef> missingElements = GrammarUtils.findMissingElements(model.getContext().getGrammarResolver(), mdResolver, (ElementDef)targetEl, (ElementDef)currChildEl);
                        if (!missingElements.isEmpty()) {
                            Iterator<ElementDef> missingElementsIter = missingElements.iterator();
                            // The first missing element becomes the outermost wrapper and each
                            // later one nests inside the previous one. Example: missing [A, B]
                            // gives A>B>child.
                            ElementDef elDef = missingElementsIter.next();
                            Node nodeToInsert = model.getDocument().createElementNS(elDef.getTargetNamespace(), elDef.getName());
                            Node fixedNode = nodeToInsert;
                            while (missingElementsIter.hasNext()) {
                                elDef = missingElementsIter.next();
                                Node tmpFixedNode = model.getDocument().createElementNS(elDef.getTargetNamespace(), elDef.getName());
                                fixedNode.appendChild(tmpFixedNode);
                                fixedNode = tmpFixedNode;
                            }
                            // Replacing must come first: appendChild would take nodeForFixing out
                            // of the fragment, and replaceChild would then fail.
                            fragment.replaceChild(nodeToInsert, nodeForFixing);
                            fixedNode.appendChild(nodeForFixing);
                        }
                        else {
                            // An unresolvable child aborts the whole fix with a formatted message
                            // naming the child and the target.
                            throw new IllegalArgumentException(VisualArb.format(157,
                                                                                new Object[] {
                                                                                    mdResolver.getMediumDisplayName(nodeForFixing),
                                                                                    mdResolver.getMediumDisplayName(targetNode)
                                                                                }));
                        }
                    }                    
                    else {
                        throw new IllegalArgumentException(VisualArb.format(157,
                                                                            new Object[] {
                                                                                mdResolver.getMediumDisplayName(nodeForFixing),
                                                                                mdResolver.getMediumDisplayName(targetNode)
                                                                            }));                        
                    }
                }
                // Returns true once every child has been wrapped, without checking validity again.
                return true;
            }
        }
        // we didn't find a place to insert this, just return false.
        return false;
    }
    
    private Node findFragmentBound(DocumentFragment fragment, boolean start) {
        // The traversal shows only comment nodes whose text starts with the chosen marker value,
        // and it returns the first such comment found after the fragment node.
        NodeFilterTreeTraversal traversal = new NodeFilterTreeTraversal (NodeFilter.SHOW_COMMENT, new CommentPrefixFilter(start ? START_FRAGMENT_COMMENT_VALUE : END_FRAGMENT_COMMENT_VALUE));
        return traversal.getNextNode(fragment);
    }
    
    
    /**
     * Returns the input unchanged when the start marker, its closing "-->" or the end marker is
     * missing. Example: "<!--StartFragment--><b>x</b><!--EndFragment-->" has its "-->" at 17, so
     * the text starts at 20 and ends at the end marker at 28, giving "<b>x</b>". A surrounding pre
     * element is then removed by cutting 5 and 6 characters.
     */
    private static String extractFragment(String pcData) {
        if (pcData == null) {
            return pcData;
        }
        int startCommentOffset = pcData.indexOf(START_FRAGMENT_COMMENT);
        if (startCommentOffset == -1) {
            return pcData;   
        }
        startCommentOffset = pcData.indexOf("-->", startCommentOffset);
        if (startCommentOffset == -1) {
            return pcData;   
        }
        startCommentOffset = startCommentOffset + 3;
        
        int endCommentOffset = pcData.indexOf(END_FRAGMENT_COMMENT);
        if (endCommentOffset == -1) {
            return pcData;   
        }
        pcData = pcData.substring(startCommentOffset, endCommentOffset);
        pcData = pcData.trim();
        if (pcData.startsWith("<pre>") && pcData.endsWith("</pre>")) {
            pcData = pcData.substring(5, pcData.length() - 6);
            pcData = pcData.trim();
        }
        return pcData;
    }
    
    @Override
    protected DataFlavor getRequiredDataFlavor() {
        return DataTransferUtils.HTML_TEXT_FLAVOR;
    }


    protected String fetchStringData(TransferDataInfo data) throws IOException {
        // STANDARD fetch, as in the actual transfer rather than a query.
        Object transferedData = data.getData(FetchMode.STANDARD, false);
        if (transferedData instanceof String) {
            return (String) transferedData;
        }
        // not a String, not a big deal for us.
        return null;
    }
    
    public static class CommentPrefixFilter implements NodeFilter {
        private final String m_CommentPrefix;
        
        public CommentPrefixFilter(String commentPrefix) {
            m_CommentPrefix = commentPrefix;
        }
        
        /**
         * FILTER_SKIP rather than FILTER_REJECT, so comments nested inside skipped elements are
         * still visited.
         */
        public short acceptNode(Node n) {
            switch (n.getNodeType()) {
                case Node.COMMENT_NODE:
                    if (n.getNodeValue() != null && n.getNodeValue().startsWith(m_CommentPrefix))
                        return NodeFilter.FILTER_ACCEPT;
                    else 
                        return NodeFilter.FILTER_SKIP;
                default:
                    return NodeFilter.FILTER_SKIP;
            }            
        }               
    }
    
    protected static void displayError(String msg) {
        // Error dialog, used for failures raised while fixing the fragment.
        MessageDialog.error(null,msg,null,null);
    }
    
    protected static void displayMessage(String msg) {
        // Information dialog, used when the pasted text yields nothing to insert.
        MessageDialog.information(null,msg,null,null);
    }
}
