/*
 * Registers template support with the IDE when the add-in loads. HTML template nodes for ".jht"
 * get XML editor, recognizer, code editor, node support and editor layout registrations. JSP
 * template nodes are added for the JSP and template extensions. The Apply Template command is
 * wired into the editor context menu. initialize does all of this in one pass, and its last step
 * sets the static flag that isTemplateSupported reports.
 */
package oracle.jdevimpl.webapp.template.addin;

import oracle.bali.xml.addin.XMLEditorAddin;
import oracle.ide.Addin;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.IdeAction;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.DocumentInfo;
import oracle.ide.model.Recognizer;
import oracle.ide.net.DefaultURLFilter;
import oracle.jdevimpl.webapp.common.NodeSupportManager;
import oracle.jdevimpl.webapp.common.addins.CommonAddin;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.jsp.JspAddin;
import oracle.jdevimpl.webapp.template.ApplyTemplateContextMenuListener;
import oracle.jdevimpl.webapp.template.HtmlTemplateSourceNode;
import oracle.jdevimpl.webapp.template.JspTemplateSourceNode;
import oracle.jdevimpl.webapp.template.TemplateConstants;

public class TemplateAddin implements Addin
{
    /**
     * Builds a new one-element array on each call, so a caller can change it without affecting
     * later callers; initialize loops over it to register the layout listener for each class.
     */
    public static Class[] getHtmlTemplateSourceNodeClasses()
    {
        Class [] types = { HtmlTemplateSourceNode.class
                        };

        return types;
    }


    public void initialize()
    {
          // Hooks HtmlTemplateSourceNode into the XML editor for ".jht"; the nulls and boolean
          // flags are positional, so their order must match XMLEditorAddin.register.
          XMLEditorAddin.register(HtmlTemplateSourceNode.class, 
                                  ".jht",
                                  null,
                                  true,
                                  null,
                                  false,
                                  null,
                                  true,
                                  true,
                                  false);


        // register node type handled by this add-in
        Recognizer.mapExtensionToClass(".jht", HtmlTemplateSourceNode.class);
        Recognizer.registerDocumentInfo(HtmlTemplateSourceNode.class, 
                                        new DocumentInfo("HTML Template Source", null));

        // register the node type with the code editor (as an HTML document)
        CodeEditor.registerNodeType(HtmlTemplateSourceNode.class, 
                CodeEditor.TYPE_HTML);


        NodeSupportManager nodeSupportManager = 
            NodeSupportManager.getNodeSupportManager();
      
        nodeSupportManager.registerNodeSupport(HtmlTemplateSourceNode.class);

        // register preferred layout owner
        EditorManager editorManager =  EditorManager.getEditorManager();
        // With no editor manager, the context-menu item, its controller and the layout listener
        // are all skipped, while the file-type registrations above and below still run.
        if (editorManager != null) { 
            // the editor's Apply Template item on pages
            ApplyTemplateContextMenuListener applyTemplate = new ApplyTemplateContextMenuListener();
            editorManager.getContextMenu().addContextMenuListener(applyTemplate);
            // The same listener object is also the controller for the command ID it names, so one
            // object handles both the menu item and the action it fires.
            IdeAction.addController(Ide.findOrCreateCmdID(ApplyTemplateContextMenuListener.APPLY_TEMPLATE_CMD),
                                    applyTemplate);

            Class [] types = getHtmlTemplateSourceNodeClasses();
            for (int i=0; i < types.length; i++) {
                Class nodeType = types[i];
                // Each template class then opens in CodeEditor by preference, under the "Web
                // Editing" layout supplied by CommonAddin.
                editorManager.registerPreferredLayoutListener(nodeType, 
                        CodeEditor.class, 
                        "Web Editing", 
                        CommonAddin.getWebEditingLayoutListener()
                        );            
            } 
        }

        // JSP templates: ".jjt" pages and ".jxt" documents, edited as JSP, and the template
        // extensions of TemplateConstants
        JspAddin.addJspSourceNodeClass(JspTemplateSourceNode.class);
        // Each JSP template extension is registered with CommonAddin and then mapped in the
        // Recognizer; the last two mappings send the TemplateConstants extensions to the HTML and
        // JSP template node classes.
        CommonAddin.register(JspTemplateSourceNode.class, JspTemplateSourceNode.JSP_EXT, false);
        Recognizer.mapExtensionToClass(JspTemplateSourceNode.JSP_EXT, JspTemplateSourceNode.class);
        CommonAddin.register(JspTemplateSourceNode.class, JspTemplateSourceNode.JSPX_EXT, false);
        Recognizer.mapExtensionToClass(JspTemplateSourceNode.JSPX_EXT, JspTemplateSourceNode.class);
        Recognizer.mapExtensionToClass(TemplateConstants.TEMPLATE_HTML_EXTENSION, HtmlTemplateSourceNode.class);
        Recognizer.mapExtensionToClass(TemplateConstants.TEMPLATE_JSP_EXTENSION, JspTemplateSourceNode.class);

        // allow converting HTML nodes to HTML template nodes
        Recognizer.registerConversion(HtmlSourceNode.class,
                                      HtmlTemplateSourceNode.class);

         // Adds a ".jht" filter labelled "HTML Template File" to the IDE's file dialogs.
         DefaultURLFilter dfh = new DefaultURLFilter ("HTML Template File", ".jht");
         DialogUtil.addURLFilter(dfh);
            
        // Set only after every earlier call has returned normally, so if any registration throws,
        // isTemplateSupported keeps reporting FALSE.
        _sTemplateAddingLoaded = Boolean.TRUE;
        
    }


    /**
     * @return whether template feature was installed or not.
     */
    public static final Boolean isTemplateSupported()
    {
        return _sTemplateAddingLoaded;
    }

    /**
     * Starts as FALSE and is assigned only Boolean constants, so isTemplateSupported never returns
     * null.
     */
    private static Boolean _sTemplateAddingLoaded = Boolean.FALSE;


}
