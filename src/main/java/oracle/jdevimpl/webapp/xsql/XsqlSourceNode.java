/*
 * Represents an .xsql document as a buildable, browseable XML source node and plugs XSQL support
 * into the inherited XML editing. The framework calls the create methods with a JDevXmlContext.
 * createGrammarProvider layers xsql.xsd over the inherited grammars. createMetadataProvider
 * fetches the metadata that XsqlRecognizer registers under urn:oracle-xsql and wraps it with
 * grammar-based metadata. createInsightProvider returns XSQLCompletionInsightProvider, whose
 * element data ask the grammar provider for that same namespace.
 */
package oracle.jdevimpl.webapp.xsql;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.editor.insight.XMLCompletionInsightProvider;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.schema.SchemaGrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.metadata.grammar.GrammarMetadataProvider;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.ElementAttributes;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.runner.Browseable;

/** 
 * Node for XSQL documents.
 */ 
public class XsqlSourceNode extends XMLSourceNode implements Browseable {

    public XsqlSourceNode() {
        super();
        // Both constructors mark the node buildable before anything else touches it.
        getAttributes().set(ElementAttributes.BUILDABLE);
    }
    
    
    public XsqlSourceNode(URL url) {
        super();
        getAttributes().set(ElementAttributes.BUILDABLE);
        // The URL is set only after the attributes, so the node is already buildable when it gets
        // its location.
        setURL(url);
    }

    /**
      * Returns Large icon for the source node.
      *
      * @return Large icon.
      */
    public Icon getIcon(){
        // The tree icon and the gallery icon are the same image, looked up by name on each call.
        return getGalleryIcon();
    }


    /**
      * Returns Large icon for the document node.
      *
      * @return Large icon.
      */
    public static Icon getGalleryIcon(){
        return OracleIcons.getIcon("xml_query.png");
    }
 
    /**
     * Create an XML completion insight provider.  Subclasses can override
     * this method to use their own provider implementations.
     */
    public XMLCompletionInsightProvider
        createInsightProvider(JDevXmlContext xmlContext)
    {
    
        // The scanner factory is built from a new context derived from xmlContext, while the
        // provider itself keeps the JDev context.
        DocumentScannerFactory factory = getDocumentScannerFactory(
            xmlContext.createContext(), xmlContext);
         
        return new XSQLCompletionInsightProvider(xmlContext, factory);
    }
    
    
    protected XmlModel 
        createXmlModel(JDevXmlContext xmlContext, MetadataProvider provider) {
            
        // Passes the call through unchanged.
        return super.createXmlModel(xmlContext, provider);
    }
    
    protected MetadataProvider
        createMetadataProvider(JDevXmlContext xmlContext, boolean sourceModel)
    {

        // The lookup key comes from getDocumentNameSpace, which must match the key XsqlRecognizer
        // uses when it registers XsqlAnnotations.xml.
        MetadataProvider base = MetadataRegistry.getInstance()
                                                .getMetadataProvider(getDocumentNameSpace());

        return new GrammarMetadataProvider(base, xmlContext.getGrammarResolver());
    }   
    
    /**
     * The same namespace literal appears in XSQLElementInsightData and XsqlRecognizer, so changing
     * it here alone breaks their lookups.
     */
    protected String getDocumentNameSpace(){ return "urn:oracle-xsql";}
    
    /**
     * The XML grammars with the XSQL actions' grammar (xsql.xsd, namespace urn:oracle-xsql) added.
     */
    public GrammarProvider createGrammarProvider(JDevXmlContext xmlContext){
        SchemaGrammarProvider provider =
            new SchemaGrammarProvider(super.createGrammarProvider(xmlContext));
        try {
            // If the schema cannot be added, the failure is logged as a warning and the provider
            // is still returned, so editing goes on.
            provider.addSchema(XsqlSourceNode.class.getResource("xsql.xsd"));
        } catch (GrammarException e) {
            Logger.getLogger(XsqlSourceNode.class.getName()).log(Level.WARNING, "xsql.xsd", e);
        }
        return provider;
    }
 
}
