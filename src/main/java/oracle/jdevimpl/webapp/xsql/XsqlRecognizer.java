package oracle.jdevimpl.webapp.xsql;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.addin.XMLEditorAddin;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException;
import oracle.ide.Addin;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.DocumentInfo;
import oracle.ide.model.Recognizer;
import oracle.jdevimpl.webapp.common.addins.CommonAddin;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;

/**
 * Addin that registers the .xsql source node with the editors.
 */

public class XsqlRecognizer implements Addin {

    public XsqlRecognizer() {
    }
    
    public void initialize() {
        // Registration happens once, when the addin is initialised.
        registerRecognizerExtensions();
    }

    private static final void registerRecognizerExtensions(){
           
        // Register XsqlSourceNode for *.xsql
        Recognizer.mapExtensionToClass(".xsql", XsqlSourceNode.class);
        XMLEditorAddin.register(XsqlSourceNode.class, ".xsql", 
                                null, false);
        // The label comes from the XSQL bundle, so it follows the current locale.
        Recognizer.registerDocumentInfo(XsqlSourceNode.class,
                                        new DocumentInfo(XsqlArb.getString(XsqlArb.XSQL_LABEL), null));
        
        // Register the web editing layout listener for the XSQL node with the code editor.
        EditorManager.getEditorManager()
                     .registerPreferredLayoutListener(XsqlSourceNode.class, 
                         CodeEditor.class, "Web Editing", 
                         CommonAddin.getWebEditingLayoutListener());

        // The metadata of the XSQL actions, which XsqlSourceNode asks for by its namespace.
        try {
            MetadataRegistry.getInstance().registerMetadataProvider("urn:oracle-xsql",
                MetadataUtils.loadStandaloneMetadataProvider(
                    XsqlRecognizer.class.getResource("XsqlAnnotations.xml")));
        } catch (StandaloneMetadataFileException e) {
            Logger.getLogger(XsqlRecognizer.class.getName()).log(Level.WARNING, "XsqlAnnotations.xml", e);
        }
    }
}
