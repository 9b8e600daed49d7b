/*
 * Moves the CSS text of an embedded style block in an HTML source node into a new .css file and
 * points the page at that file. extractToCSSFile asks for a target URL through a save chooser
 * limited to .css files. _extract then runs a named transaction task on the page's XML model,
 * which does several things in order. It finds the text node from the caret and selection or from
 * the explorer selection, and snaps a selection to CSS token bounds through
 * getLogicalCSSSelection. It removes the text node, keeping any leftover text, and then either
 * sets a reference attribute or inserts a link element. Creating the file is an undoable edit
 * registered under the context's transaction token, after which the file is saved and opened.
 */
package oracle.jdevimpl.webapp.html.css;

import java.net.URL;

import javax.swing.JFileChooser;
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
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.css.CSSLexer;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.css.addin.CSSSourceNode;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class CSSExtractToFileHelper
{
  /**
   * Used by the controller's handleEvent. The same dialogTitle string titles the save dialog and
   * names the transaction run by _extract.
   */
  static void extractToCSSFile(Context context, String dialogTitle)
  {
    // The chooser is rooted at the project's HTML root directory, with the current page's URL as
    // its default selection.
    URL htmlRoot = 
       J2eeSettings.getInstance(context.getProject()).getHtmlRootDirectory();
    CSSURLChooser urlChooser = 
      new CSSURLChooser(new URL[]{htmlRoot}, 
                        context.getNode().getURL());
    DialogUtil.initURLChooser(urlChooser, context);
    int res = urlChooser.showSaveDialog(Ide.getMainWindow(), 
                                        dialogTitle);
    // Only an approved dialog goes on; a cancel returns without touching the model.
    if (res == JFileChooser.APPROVE_OPTION)
    {
      _extract(context, urlChooser.getSelectedURL(), 
                dialogTitle);
    }
  }
  
  /**
   * Every DOM edit in performTask runs inside task.run, so the edits are committed together or,
   * after cancelTask, rolled back together.
   */
  private static void _extract(final Context context, 
                               final URL selectedUrl, 
                               final String dialogTitle)
  {
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
    XmlModel model = xmlContext.getModel();
    FixedNameTransactionTask task = 
          new FixedNameTransactionTask(dialogTitle) 
    {
      @Override
      protected void performTask(AbstractModel model) throws XmlCommitException 
      {
        try 
        {
          String text = null;
          Text newTextNode = null;
          Node textNode = null;
          View view = context.getView();
  
          if (view instanceof CodeEditor)
          {
            CodeEditor codeEditor = (CodeEditor)context.getView();
            BasicEditorPane editorPane = codeEditor.getFocusedEditorPane();
            // The DOM node at the caret is used, or its first child when it is not text, which for
            // a style element is its CSS text.
            Node temp = model.getDomModel().
                               getNodeAtOffset(editorPane.getCaretPosition());
  
            if (temp != null)
            {
              if (DomUtils.isText(temp))
              {
                textNode = temp;
              }
              else
              {
                textNode = temp.getFirstChild();
              }
              int start = editorPane.getSelectionStart();
              int end = editorPane.getSelectionEnd();
              // With no selection, the whole text of the node is extracted and newTextNode stays
              // null, so the entire block moves.
              if (start == end) 
              {
                if (textNode != null) 
                {
                  text = textNode.getTextContent();
                }
              }
              else
              {
                // textOffsets receives the buffer start and end of the text node. The lexer starts
                // at the block start, so token offsets use the same coordinates as the selection.
                int[] textOffsets = new int[2];
                model.getDomModel().getTextOffsets(textNode, textOffsets);
                CSSLexer lexer = new CSSLexer();
                lexer.setTextBuffer (((HtmlSourceNode)context.getNode()).
                          acquireTextBuffer());
                lexer.setPosition(textOffsets[0]);
                
                // Adjust caret position if necessary to get
                // a more logical selection.
                // Use the lexer to parse CSS to find the logical CSS selection
                int[] logicalSelectionOffsets = 
                  getLogicalCSSSelection(lexer, start, end);
                // Snapping is applied only when both bounds found a token. For example, a
                // selection of 105..118 inside a qualifying token spanning 100..120 becomes
                // 100..120; otherwise the raw selection is kept.
                if (logicalSelectionOffsets[0] != -1 && logicalSelectionOffsets[1] != -1)
                {
                  start = logicalSelectionOffsets[0];
                  end = logicalSelectionOffsets[1];
                }
  
                text = editorPane.getText(start, end - start);
                // When the selection starts inside the block, the text before it, and the text
                // after it when it also ends inside the block, is kept as the new content of the
                // style element. A selection that starts before the block leaves newTextNode null,
                // so the whole node is removed.
                if (start >= textOffsets[0] && start <= textOffsets[1])
                {
                  // For example, with block offsets 50..150 and selection 80..120, the kept text
                  // is 50..80 plus 120..150. If the selection ended at 160 instead, only the
                  // prefix 50..80 would be kept.
                  String newText = editorPane.getText(textOffsets[0], 
                                                        start - textOffsets[0]) + 
                                      (end <= textOffsets[1] ?
                                       editorPane.getText(end, textOffsets[1] - end) : "");
                  newTextNode = model.getDocument().createTextNode(newText.trim());
                }
              }
            }
          }
          else if (view instanceof ExplorerWindow)
          {
  
            // The explorer path requires exactly one selected node; otherwise textNode stays null
            // and nothing is changed.
            Node[] selection = 
              model.getSelection().getSelectedNodesArray();
            if (selection.length == 1)
            {
              if (DomUtils.isText(selection[0]))
              {
                textNode = selection[0];
              }
              else
              {
                textNode = selection[0].getFirstChild();
              }
            }
            if (textNode != null)
            {
              text = textNode.getTextContent();
            }
          }
  
          // Edits happen only when a text node was found; otherwise the task ends with no change
          // and no file.
          if (textNode != null && DomUtils.isText(textNode))
          {
            // The path is relative to the page's own URL, so the reference resolves from the HTML
            // document.
            String relPath = 
                  URLFileSystem.toRelativeSpec(selectedUrl, 
                                            context.getNode().getURL());
            // The text node's parent is cast to Element; if it is not one, the cast fails into the
            // catch below.
            Element styleNode = 
              (Element)textNode.getParentNode();
            styleNode.removeChild(textNode);
            if (newTextNode != null)
            {
              styleNode.appendChild(newTextNode);
            }

            // now set the href attribute
            String refAttrName = 
              EmbeddedCSSRegistry.getRefAttrName(styleNode.getLocalName());
            // The registry maps the element's local name to an attribute that can hold an external
            // reference. When there is one, the element itself is pointed at the file. Otherwise a
            // link element is inserted before it and the original element stays with any leftover
            // text.
            if (refAttrName != null)
            {
              styleNode.setAttributeNS (null, refAttrName, relPath);
            }
            else
            {
              // insert a style/link before this element
              Element newLinkNode = 
                model.getDocument().
                    createElementNS(null, 
                            "link");
              newLinkNode.setAttributeNS(null, "type", 
                                    "text/css");
              newLinkNode.setAttributeNS(null, "rel", 
                                    "stylesheet");
              newLinkNode.setAttributeNS(null, "href", 
                                    relPath);
              styleNode.getParentNode().insertBefore(newLinkNode,  styleNode);
            }
            // The context's transaction token is reused, or created and stored if absent, so the
            // file-creation edit joins the same undo unit as the DOM edits.
            TransactionMediator transactionMediator = 
                  TransactionMediator.getInstance();
            TransactionToken transactionToken = xmlContext.getTransactionToken();
            if (transactionToken == null)
            {
              transactionToken = transactionMediator.createToken();
              xmlContext.setTransactionToken(transactionToken);
            }
          
            // Constructing the edit already writes the text into the CSS node's buffer, because
            // its constructor calls _createFile.
            CSSCreateFileUndoableEdit createEdit  = 
                new CSSCreateFileUndoableEdit(selectedUrl, text);
  
            // The node looked up here is the one the edit filled; saving it writes the buffer to
            // disk.
            CSSSourceNode cssNode = 
              (CSSSourceNode)NodeFactory.find(selectedUrl);
            transactionMediator.addEdit(transactionToken, 
                                              cssNode,
                                              createEdit);
            cssNode.save();
  
            //after save open in editor
            Editor e = EditorManager.getEditorManager().getCurrentEditor();
            // The editor that was current is captured before the CSS file opens, and its context
            // is then reopened with the given options.
            EditorManager.getEditorManager().openDefaultEditorInFrame(selectedUrl);
  
            OpenEditorOptions oeo = new OpenEditorOptions(e.getContext());
            oeo.setFlags(5);
            EditorManager.getEditorManager().openEditor(oeo);
          }
        }
        catch (Exception e)
        {
          // Any failure, including a cast or a null, shows an error dialog and cancels the task,
          // so the transaction is rolled back rather than committed.
          _failed();
          cancelTask();
        }
  
      }
  
    };
    task.run(model);
  }
    
  /**
   * Lexes from the lexer's current position. For the listed token kinds, start snaps to the start
   * of the first such token containing it, and end snaps to the end of the last such token
   * containing it. Each bound is -1 when no token matches.
   */
  public static int[] 
         getLogicalCSSSelection(CSSLexer blockLexer, int start, int end)
  {
    LexerToken token = blockLexer.createLexerToken();
    blockLexer.lex(token);
    int logicalStart, logicalEnd;
    logicalStart = logicalEnd = -1;
    // Token kind 0 ends the scan, as the lexer has no more tokens.
    while (token.getToken() != 0)
    {
      // only these token kinds may snap the selection bounds
      switch (token.getToken())
      {
        case 28:
        case 30:
        case 31:
        case 32:
        case 33:
        case 55:
        case 100:
          if (start >= token.getStartOffset() && 
              start <= token.getEndOffset() && 
              logicalStart == -1)
          {
            logicalStart = token.getStartOffset();
          }
          if (end >= token.getStartOffset() && 
              end <= token.getEndOffset())
          {
            logicalEnd = token.getEndOffset();
          }
          break;
      }
      // Later tokens cannot change either bound, so the scan stops once a token ends past end;
      // that token is still examined first.
      if (token.getEndOffset() > end)
      {
        break;
      }
      blockLexer.lex(token);
    }
    return new int[] {logicalStart, logicalEnd} ;
  }

  /**
   * A save chooser restricted to single .css files that refuses to overwrite existing files.
   */
  private static class CSSURLChooser extends URLChooser
  {
    URL _defaultSelectedUrl;

    CSSURLChooser(URL[] roots, URL defaultSelection)
    {
      super(roots, defaultSelection);
      _defaultSelectedUrl = defaultSelection;
      URLFilter filter = 
        new DefaultURLFilter("CSS File", ".css");
      clearChooseableURLFilters();
      addChooseableURLFilter(filter);
      setSelectionMode(JFileChooser.FILES_ONLY);
      removeShortcutButtons();
      setSelectionScope(0);
    }

    @Override
    public boolean approveSelection()
    {
      // A rejection by the base chooser is kept.
      if (!super.approveSelection())
      {
        return false;
      }

      URL selectedURL = getSelectedURL();

      String msg = null;
      // When both checks fail, the suffix message is the one shown, because it is assigned last.
      if (URLFileSystem.exists(selectedURL))
      {
        msg = IdeArb.format(251,
                            selectedURL);
      }
      if (!selectedURL.getPath().endsWith(".css"))
      { 
      msg = IdeArb.format(245,
                            selectedURL);
      }

      if (msg == null)
      {
        return true;
      }

      // Showing the error and returning false keeps the chooser open for another choice.
      MessageDialog.error(this,
                          msg,
                          IdeArb.getString(241),
                          null);

      return false;
    }

    @Override
    public URL getSelectedURL() {
      // approveSelection and extractToCSSFile both read this method, so they see the same suffixed
      // URL.
      URL url = super.getSelectedURL();
      
      // Always add .css
      return URLFileSystem.ensureSuffix(url, ".css");
    }

  }
  
  /**
   * A shared error dialog, used by the task's catch and by file creation.
   */
  private static void _failed()
  {
    String msg;
    msg = CSSArb.getString(24);
    MessageDialog.error(Ide.getMainWindow(), msg, 
                        IdeArb.getString(236), null);
  }

  /**
   * Construction and redo write the contents into the CSS node's buffer; undo closes the node and
   * deletes the file.
   */
  private static class CSSCreateFileUndoableEdit 
                      extends AbstractUndoableEdit 
  {

    private URL createUrl;
    private String contents;

    private CSSCreateFileUndoableEdit(URL createUrl, String contents)
    {
      this.createUrl = createUrl;
      // The contents are trimmed once, so whitespace around the style block's text never reaches
      // the file.
      this.contents = contents.trim();
      _createFile();
    }

    @Override
    public void undo()
    {
      // super.undo runs first, so the base class's state check can throw before the file is
      // touched.
      super.undo();
      try
      {
        CSSSourceNode cssNode = 
          (CSSSourceNode)NodeFactory.findOrCreate(createUrl);
        if (cssNode != null)
        {
          cssNode.close();
        }
        // delete the created file
        URLFileSystem.delete(createUrl);
      }
      catch (Exception e)
      {
        // Any failure while closing or deleting is reported as CannotUndoException.
        throw new CannotUndoException();
      }
    }

    @Override
    public void redo() throws CannotRedoException
    {
      // The buffer content is recreated, then super.redo updates the edit's state.
      _createFile();
      super.redo();
    }

    private void _createFile()
    {
      try
      {
          CSSSourceNode cssNode = (CSSSourceNode)NodeFactory.findOrCreate(createUrl);
          TextBuffer tb = cssNode.acquireTextBuffer();
          // The text is appended to whatever buffer findOrCreate returns, so any existing content
          // stays ahead of it.
          tb.append(contents.toCharArray());
      }
      catch (Exception e)
      {
        // Errors are reported by dialog and swallowed, so the constructor and redo still complete.
        _failed();
      }
    }
  }
}
