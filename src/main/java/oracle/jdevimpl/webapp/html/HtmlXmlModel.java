/*
 * Supplies the HTML flavour of the web-app XML model: it installs an HtmlMetadataResolver and the
 * HTML whitespace handler, and adjusts prefixes and newly created nodes. Prefix fixing is passed
 * to the superclass only when the owning document's root element has a namespace URI, so a
 * namespace-less document keeps its prefixes as they are. For a newly initialized HTML element,
 * the node hook first runs the superclass hook and then fills in defaults for stylesheet links and
 * buttons. After attachment, three contextual action providers are registered on the model's
 * context.
 */
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.dom.whitespace.WhitespaceHandler;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.util.DefaultPrefixLookup;
import oracle.jdeveloper.el.inspector.BindToDataContextualActionProvider;
import oracle.jdevimpl.webapp.common.ResourceBundleContextualActionProvider2;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.common.WebAppXmlModel;
import oracle.jdevimpl.webapp.jsp.el.MethodsBindingProvider;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * HTML content model.
 *
 */
public class HtmlXmlModel extends WebAppXmlModel {
    public HtmlXmlModel(MetadataProvider metadataProvider) {
        super(metadataProvider);
    }

    @Override
    protected WebAppMetadataResolver createWebAppMetadataResolver(MetadataEvaluator evaluator) {
        return new HtmlMetadataResolver(evaluator, this);
    }

    @Override
    public void fixPrefixes(Node parent, Node subtree,
                            DefaultPrefixLookup defaultPrefixLookup) {
        // Only fix prefixes when the document element has a namespace
        if (parent != null) {
            // A null parent skips prefix fixing entirely, as does a root element with no namespace
            // URI.
            String documentNamespace =
                parent.getOwnerDocument().getDocumentElement().getNamespaceURI();
            if (documentNamespace != null) {
                super.fixPrefixes(parent, subtree, defaultPrefixLookup);
            }
        }
    }

    public WhitespaceHandler getWhitespaceHandler() {
        return HtmlWhitespaceHandler.getHtmlWhitespaceHandler();
    }

    protected boolean initializeNewNodeHook(Node node, XmlKey key,
                                            boolean wasOk) {
        // The superclass result is computed first and returned unchanged; the HTML defaults below
        // never alter it.
        boolean rtn = super.initializeNewNodeHook(node, key, wasOk);
        // Only an element key whose element QName path has exactly one entry, applied to an
        // element node, is handled; any other key or node passes through untouched.
        if( node != null && 
            key != null && 
            key.getNodeType() == Node.ELEMENT_NODE && 
            node.getNodeType() == Node.ELEMENT_NODE && 
            key.getElementQNamePath().size() == 1 ) {
            
            if( NamespaceManager.getInstance().isHtmlNamespace(key.getTargetNamespace(),getContext().getGrammarResolver()) ) {
                
                //handle the link tag specially
                if( "link".equals(node.getLocalName() ) ) {
                    //if link to css file, set default rel and media
                    //unless those attributes are already present
                    Element linkEl = (Element)node;
                    String href = linkEl.getAttributeNS( null, "href" );
                    // Only the end of the href is tested: "theme.css" qualifies.
                    if( href != null && href.endsWith("css") ) {
                        // Presence is tested with getAttributeNodeNS, so an existing but empty rel
                        // or media attribute counts as set and is not overwritten.
                        if( linkEl.getAttributeNodeNS(null,"rel") == null ) {
                            linkEl.setAttributeNS( null, "rel","stylesheet");
                        }
                        if( linkEl.getAttributeNodeNS(null,"media") == null )
                        {
                            linkEl.setAttributeNS( null, "media","screen");
                        }
                    }
                }
                
                if( "button".equals( node.getLocalName() ) ) {
                    String text = "Button";
                    Node ch = node.getFirstChild();
                    if( ch != null ) {
                        // Each child but a "Button" text is appended once, in turn, after the
                        // children the button had: the content keeps its order, after any
                        // "Button" text.
                        Node last = node.getLastChild();
                        while( ch != null ) {
                            // The next sibling is read before appendChild, since moving ch to the
                            // end changes its sibling link. For children [span, "Button"], span is
                            // moved to the end and the text is left, giving ["Button", span].
                            Node nt = ( ch == last ) ? null : ch.getNextSibling();
                            // Element children have a null node value, so they never match and are
                            // always moved.
                            if( !text.equals( ch.getNodeValue() ) ) {
                                node.appendChild( ch );
                            }
                            ch = nt;
                        }
                    }
                    else {
                        // An empty button gets a text child with the same "Button" label that the
                        // branch above leaves in place.
                        Node buttonNode = getDocument().createTextNode( text );
                        node.appendChild( buttonNode );
                    }
                }
            }
        }    
            
        return rtn;
    }
    
    protected void postAttachmentHook() {
        super.postAttachmentHook();
        // Each attachment registers fresh instances of the three providers on the model's context.
        getContext().registerGlobalContextualActionProvider(new BindToDataContextualActionProvider());
        getContext().registerGlobalContextualActionProvider(new MethodsBindingProvider());
        getContext().registerGlobalContextualActionProvider(new ResourceBundleContextualActionProvider2());
    }
}
