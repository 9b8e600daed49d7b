package oracle.jdevimpl.webapp.html.javascript.refactoring;

import java.net.URL;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.undo.TransactionMediator;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.explorer.ExplorerWindow;
import oracle.ide.javascript.node.JavaScriptNode;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.resource.IdeArb;
import oracle.ide.view.View;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.editor.BasicEditorPane;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.html.javascript.EmbeddedJavaScriptExtractToFilePlugin;
import oracle.jdevimpl.webapp.html.javascript.EmbeddedJavaScriptRegistry;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Provides common logic for performing Extract to File for JavaScript.
 * Specifically this handles JS inlined in:
 * <li> html
 */
class JavaScriptExtractToFileHelper
{ 
  
  /** 
   * Show the extraction dialog,
   * and execute extraction,
   * once selected.
   * 
   * @param context         The context that has selected text.
   * @param title           Dialog title. 
   */
  static void extractToJsFile(Context context, String title)
  {
    // Prompt for file location.
    URL dirURL = J2eeSettings.getInstance(context.getProject()).getHtmlRootDirectory();
    JavaScriptURLChooser urlChooser = 
      new JavaScriptURLChooser(new URL[]{dirURL}, context.getNode().getURL());
    
    DialogUtil.initURLChooser(urlChooser, context);
    int res = urlChooser.showSaveDialog(Ide.getMainWindow(), title);
    if (res == 0)
    {
      _extract(context, urlChooser.getSelectedURL(), title);
    }
  }
  
  /** 
   * Perform extraction.
   * <li> move inlined code to new JS File
   * <li> replace inlined code with reference to code.
   * 
   * Most of this logic operates on the (XML) model.
   * 
   * @param selectedUrl     The new file to extract code to.
   */
  private static void _extract(final Context context, 
                               final URL selectedUrl, final String title)
  {
    final JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
    XmlModel model = xmlContext.getModel();
    
    final FixedNameTransactionTask task =  new FixedNameTransactionTask(title)
      {
        protected void performTask(AbstractModel model) throws XmlCommitException
          {
          try
            {          
            String jsCode = null;
            
            // newNode is the Text node that replaces the original one
            // when only part of it was extracted, or null otherwise
            Text newNode = null;
            
            // node is Text node in the original HTML, 
            // where inlined JS child of a script was originally.
            Node node = null;
            

  
            // From a CodeEditor selection
            View view = context.getView();
            if(view instanceof CodeEditor)
            {
              CodeEditor codeEditor = (CodeEditor) context.getView();
              BasicEditorPane pane = codeEditor.getFocusedEditorPane();
              
              org.w3c.dom.Node temp = model.getDomModel().getNodeAtOffset(pane.getCaretPosition());
              if (temp != null)
              {
                // The caret may sit on the script element rather than its text, so fall back to
                // its first child, which is the only Text node handled.
                if (DomUtils.isText(temp))
                  node = temp;
                else
                  node = temp.getFirstChild();
                
                int selectionStart = pane.getSelectionStart();
                int selectionEnd = pane.getSelectionEnd();
                
                if (selectionStart == selectionEnd)
                {
                  // No selection implies all JS code in the script.
                  // Only the first Text node is handled.
                  if (node != null)
                    jsCode = node.getTextContent();
                }
                else
                {
                  jsCode = pane.getText(selectionStart, selectionEnd - selectionStart);
     
                  // Selection needs to be within selected node  
                  int[] textNodeOffsets = new int[2];
                  model.getDomModel().getTextOffsets(node, textNodeOffsets);
                  // A partial selection is removed from the script only when it lies wholly inside
                  // the Text node's offsets; otherwise newNode stays null and the whole node is
                  // detached below, with all of its text going to the file.
                  if (selectionStart >= textNodeOffsets[0] && selectionEnd <= textNodeOffsets[1])
                  {
                    // Remove selection from original JS code.
                    String preSelection = pane.getText(textNodeOffsets[0], selectionStart - textNodeOffsets[0]);
                    String postSelection = pane.getText(selectionEnd, textNodeOffsets[1] - selectionEnd);
                    String newText = preSelection + postSelection;  
                    newNode = model.getDocument().createTextNode(newText);
                  }
                  else
                  {
                    jsCode = node.getTextContent();
                  }
                }
              }
            }
            // From an Explorer selection
            else if((Object) view instanceof ExplorerWindow)
            {
              // Selection implies all JS code in the script.
              // Only the first Text node is handled.
              org.w3c.dom.Node selected[] = model.getSelection().getSelectedNodesArray();
              if(selected.length == 1)
              {
                if(DomUtils.isText(selected[0]))
                  node = selected[0];
                else
                  node = selected[0].getFirstChild();
              }
              
              if (node != null)
                jsCode = node.getTextContent();
            }
            
            
  
            // Extraction proceeds only for a Text node; a first child that is an element or
            // comment leaves the document unchanged.
            if (node != null && DomUtils.isText(node))
            {     
              String relPath = URLFileSystem.toRelativeSpec(selectedUrl, context.getNode().getURL());
              
              // The cast assumes a Text node's parent is always an element, which holds for DOM
              // text content.
              Element scriptNode = (Element) node.getParentNode();
              
              // detach original JS
              scriptNode.removeChild(node);      
              
              // re-add the selection-trimmed JS, if applicable.
              if (newNode != null)
                scriptNode.appendChild(newNode);
              
              // Consider plug-in's ref attribute.
              String refAttrName = EmbeddedJavaScriptRegistry.getRefAttrName(scriptNode.getLocalName());
              if (refAttrName == null)
                refAttrName = "src";  // default to "src" 
              String existingRefAttr = scriptNode.getAttributeNS(null, refAttrName);    
              // An empty attribute counts as no reference, so the new path is written onto the
              // existing script.
              if (existingRefAttr == null || "".equals(existingRefAttr))
              {
                scriptNode.setAttributeNS(null, refAttrName, relPath);                  
              }
              else
              {
                // The original script already has a reference,
                // so add a new script node after it with the new reference.
                Element newNoRefScriptNode = model.getDocument().createElementNS(
                    scriptNode.getNamespaceURI(), scriptNode.getNodeName());
                
                EmbeddedJavaScriptExtractToFilePlugin plugin = 
                  EmbeddedJavaScriptRegistry.getExtractToFilePlugin(scriptNode.getLocalName());
                if (plugin != null)
                {
                  plugin.setAttributes(newNoRefScriptNode);
                }
                
                newNoRefScriptNode.setAttributeNS(null, refAttrName, relPath);
                
                // insertBefore with a null next sibling appends, so a last script still gets its
                // new sibling at the end.
                scriptNode.getParentNode().insertBefore(newNoRefScriptNode, scriptNode.getNextSibling());
              }
              

              TransactionMediator transactionMediator = TransactionMediator.getInstance();              
              TransactionToken transactionToken = xmlContext.getTransactionToken();
              // Reusing an existing token keeps the file creation in the same undo transaction as
              // the DOM edits.
              if (transactionToken == null)
              {
                transactionToken = transactionMediator.createToken();
                xmlContext.setTransactionToken(transactionToken); 
              }
  
              // beware of leading newline!
              if (jsCode.charAt(0) == '\n')
              {
                // skip it
                jsCode = jsCode.substring(1);                 
              }
                
              // create the file as an undoable edit of the transaction
              final JavaScriptCreateFileUndoableEdit createFileEdit = new JavaScriptCreateFileUndoableEdit(
                 selectedUrl, jsCode);
              
              // get de-inlined JS source node
              final JavaScriptNode jsNode = (JavaScriptNode) NodeFactory.find(selectedUrl);              
              // Registering the edit before save lets undo delete the file that save writes.
              transactionMediator.addEdit(transactionToken, jsNode, createFileEdit);
              jsNode.save();
              
              // Open the new JS file in an editor.
              Editor e = EditorManager.getEditorManager().getCurrentEditor();
              
              EditorManager.getEditorManager().openDefaultEditorInFrame(selectedUrl);              
              OpenEditorOptions oeo = new OpenEditorOptions(e.getContext());
              oeo.setFlags(5);              
              EditorManager.getEditorManager().openEditor(oeo); 
            }
          }
          catch (Exception e)
          {
            // Any exception, including a failed cast or a missing editor, is reported as a
            // generic error dialog and the task is cancelled so the transaction does not commit.
            _failed();
            cancelTask();
          }
        }
      };
    
    // All DOM changes above run inside this task, so they commit or fail as one model transaction.
    task.run(model); 
  }
  
  
  private static void _failed()
  {
    String msg = HtmlArb.getString(286);
    MessageDialog.error(Ide.getMainWindow(), msg, IdeArb.getString(236),
      null);             
  }
  
  private static class JavaScriptURLChooser extends URLChooser 
  {
    URL _defaultSelectedUrl;
    
    JavaScriptURLChooser(URL[] roots, URL defaultSelectedURL) 
    {
      super(roots, defaultSelectedURL);
      
      _defaultSelectedUrl = defaultSelectedURL;
      
      URLFilter jsFilter = new DefaultURLFilter(JavaScriptNode.DESCRIPTION, ".js");
      clearChooseableURLFilters();
      addChooseableURLFilter(jsFilter);
      
      setSelectionMode(0);   
      removeShortcutButtons();    
      setSelectionScope(0);    
    }
  
    @Override
    public boolean approveSelection()
    {
      // Reject existing files and non-JS file names.
      if (!super.approveSelection())
        return false;
      
      URL selectedURL = getSelectedURL();
      String msg = null;

      // If the name is both existing and lacks the suffix, the suffix message replaces the
      // existing-file message.
      if (URLFileSystem.exists(selectedURL))
        msg = HtmlArb.format(287, selectedURL);              
      if (! selectedURL.getPath().endsWith(".js"))
        msg = IdeArb.format(245, selectedURL);
        
      if (msg != null)
      {
        MessageDialog.error(this, msg, IdeArb.getString(241), null);              
        return false;
      }                
      
      return true;
    }
    
    @Override
    public URL getSelectedURL()
    {
      URL url = super.getSelectedURL();
      // Adds the suffix so a name typed without it still targets a JS file; approveSelection
      // checks the result.
      return URLFileSystem.ensureSuffix(url, ".js");  
    }
    
  }

  /** Undo/redo the creating of the file.
   */
  private static class JavaScriptCreateFileUndoableEdit extends AbstractUndoableEdit
  {
    private URL createUrl;
    private String contents;
  
    private JavaScriptCreateFileUndoableEdit(URL newFileUrl, String fileContents)
    {
      createUrl = newFileUrl;
      contents = fileContents;
      
      // Creation happens at construction time, so a redo must recreate the buffer before
      // super.redo updates the edit state.
      _createFile();
    }
    
    public void undo()
    {
      super.undo();
      
      try
      {
        // The node is closed before deletion so no open buffer keeps the removed file alive.
        JavaScriptNode jsNode = (JavaScriptNode) NodeFactory.findOrCreate(createUrl);
        if (jsNode != null)
          jsNode.close();
                  
        URLFileSystem.delete(createUrl);
      }
      catch (Exception e)
      {
        throw new CannotUndoException();
      }
    }
  
    public void redo() throws CannotRedoException
    {    
      _createFile();
      super.redo();
    }
    
    // Creates the JS source node and appends the extracted code to its buffer.
    private void _createFile()
    {
      try
      {
        JavaScriptNode jsNode = 
          (JavaScriptNode) NodeFactory.findOrCreate(createUrl);
                
        TextBuffer tb = jsNode.acquireTextBuffer();
        // Appending rather than replacing means a buffer that already holds text keeps it.
        tb.append(contents.toCharArray());
      }
      catch (Exception e)
      {
        _failed();
      }
    }
  }
}
