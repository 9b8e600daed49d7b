package oracle.jdevimpl.webapp.html.javascript;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.CaretEvent;
import javax.swing.event.DocumentEvent;

import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.bali.xml.editor.insight.parser.InsightParser;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.javascript.editor.JavaScriptBraceProvider;
import oracle.ide.javascript.editor.JavaScriptEditingPlugin;
import oracle.ide.javascript.editor.JavaScriptLanguage;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.language.BraceProvider;
import oracle.javatools.editor.language.LanguageModule;
import oracle.javatools.editor.language.LanguageSupport;
import oracle.javatools.editor.language.LexerDocumentRenderer;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

/**
 * An implementation of JavaScriptEditingPlugin that enables and disables
 * functionality based on whether the current location under the caret is inside
 * text in <script>...</script> area or not.
 * The check with JavaScriptInHtmlUtils.isInsideJavaScriptElementText()
 * is done only after the caret settles down: after 1 second without
 * activity, compute whether the current location is inside JavaScript and then
 * take the appropriate action.
 *
 */
public final class JavaScriptInHtmlEditingPlugin
  extends JavaScriptEditingPlugin implements ActionListener,
                                             BasicDocument.PrePostDocumentListener 
{
  protected BraceProvider getBraceProvider()
  {
    if (_jsBraceProvider == null)
    {
      _jsBraceProvider =
        new JavaScriptBraceProvider(getDocument().getTextBuffer(),
                                    JavaScriptLanguage.JS_LANGUAGE);
    }
    return _jsBraceProvider;
  }

  /**
   * Return the DocumentRenderer for the current editor that has
   * the current file that is active in the editor.
   * @return DocumentRenderer associated with the current editor.
   */
  protected LexerDocumentRenderer getDocumentRenderer()
  {
    LanguageSupport support = _getLanguageSupport();
    // the document renderer comes from the JavaScript language support
    return (LexerDocumentRenderer) support.getDocumentRenderer();
  }

  @Override
  public void install(BasicEditorPane pane)
  {
    super.install(pane);
    // One-shot 1000 ms timer, so the inside-JavaScript flag is only recomputed after a second
    // without activity.
    _updateIsInsideJavaScriptFlag = new Timer(1000, this);
    _updateIsInsideJavaScriptFlag.setRepeats(false);
    // Lets preNotify invalidate cached renderer offsets before each edit is applied.
    getDocument().addPrePostDocumentListener(this);
  }

  @Override
  public void deinstall(BasicEditorPane pane)
  {
    // The listener is removed before tearing down, so no document event reaches a renderer that is
    // about to be released.
    getDocument().removePrePostDocumentListener(this);
    super.deinstall(pane);
    if (_jsLanguageSupport != null)
    {
      _jsLanguageSupport.deinstall();
      _jsLanguageSupport = null;
    }
    _jsBraceProvider = null;
    _insightParser = null;
    // The timer is stopped and unhooked before the reference is dropped, so a pending tick cannot
    // fire after deinstall.
    _updateIsInsideJavaScriptFlag.stop();
    _updateIsInsideJavaScriptFlag.removeActionListener(this);
    _updateIsInsideJavaScriptFlag = null;
  }

  @Override
  public boolean invokeAction(String actionName)
  {
    // Only line breaks and backspaces inside JavaScript go to the JavaScript handling; all other
    // actions return false.
    if (!(actionName.equals("insert-break") ||
          actionName.equals("delete-previous")) ||
        !_isInsideJavaScript())
    {
      return false;
    }
    return super.invokeAction(actionName);
  }

  @Override
  public void invokedAction(String actionName)
  {
    if (!(actionName.equals("insert-break") ||
          actionName.equals("delete-previous")) ||
        !_isInsideJavaScript())
    {
      // Outside JavaScript the typed-character history is cleared rather than passed to the
      // JavaScript handling.
      clearLastTypedChars();
    }
    else
    {
      super.invokedAction(actionName);
    }
  }

  @Override
  public void characterTyped(BasicEditorPane pane, int position,
                             char character)
  {
    if (_isInsideJavaScript())
    {
      super.characterTyped(pane, position, character);
    }
    else
    {
      // Typed characters are still recorded outside JavaScript, keeping the history current for
      // when the caret moves into a script.
      updateLastTypedChars(position, character);
    }
  }

  @Override
  public void caretUpdate(CaretEvent event) 
  {
    // Only react to a caret update inside JavaScript, to
    // prevent auto adjusting of curly braces in the HTML itself.
    if (_isInsideJavaScript())
      super.caretUpdate(event);

  }

  /**
   * Fired by the timer; the flag is recomputed on the event dispatch thread.
   */
  public void actionPerformed(ActionEvent e) 
  {
    // Run this on the event dispatch thread
    SwingUtilities.invokeLater(
      new Runnable() 
      {
        public void run() 
        {
            
          BasicEditorPane pane = getEditorPane();
          if (pane != null) 
          {
            Context ide = CodeEditor.getContext(pane);
            JDevXmlContext xmlCtx = JDevXmlContext.getXmlContext(ide);
            if (xmlCtx != null) 
            {
              InsightParser insightParser = _getInsightParser();
              HtmlSourceNode html = (HtmlSourceNode)ide.getNode();
              // Here we use the document offset of the caret
              int lineOffset = getEditorPane().getCaretPosition();
              // Determine the InsightLocation
              TextBuffer textBuffer = html.acquireTextBuffer();
              InsightLocation insloc;
              try
              {
                insloc =
                  insightParser.determineInsightLocation(textBuffer, lineOffset);
              }
              finally
              {
                html.releaseTextBuffer();
              }

              XmlModel xmlModel = xmlCtx.getModel();
              if (JavaScriptInHtmlUtils.isInsideJavaScriptElementText(insloc, 
                                                                      xmlModel))
              {
                // We are inside JavaScript code
                _isInsideJavaScript = true;
                // The flag is set true only here; every other path, including a missing pane or
                // XML context, sets it false.
                return; // Early return, the only path where the flag is set
              }
            }
          }
          // Caret is not in JavaScript code

          _isInsideJavaScript = false; // Mark it as not being inside JavaScript
        }
      }
        );
        
  }

  public void preNotify(DocumentEvent docEvent)
  {
    // Cached offsets from the edit position onward are invalidated before the document changes.
    getDocumentRenderer().getOffsetsCache().invalidateOffsets(docEvent.getOffset());
  }

  public void postNotify(DocumentEvent docEvent)
  {
  }
    
  /**
   * Each query restarts the timer, so the returned value is the one from the last settled caret
   * position and can lag behind the current caret.
   */
  private boolean _isInsideJavaScript()
  {
    if (_updateIsInsideJavaScriptFlag != null) 
    {
      // Null after deinstall, so queries made then do not restart the timer.
      _updateIsInsideJavaScriptFlag.restart();
    }
    return _isInsideJavaScript;
  }

  private InsightParser _getInsightParser()
  {
    // Created lazily on first use and dropped in deinstall.
    if (_insightParser == null)
    {
      Context ide = CodeEditor.getContext(getEditorPane());
      JDevXmlContext xmlCtx = JDevXmlContext.getXmlContext(ide);
      HtmlSourceNode html = (HtmlSourceNode)ide.getNode();
      _insightParser = new InsightParser(html.getDocumentScannerFactory(ide, xmlCtx));
    }
    return _insightParser;
  }

  private LanguageSupport _getLanguageSupport()
  {
    if (_jsLanguageSupport == null)
    {
      // Language support for the js file type is installed on this document so rendering follows
      // JavaScript rules; deinstall releases it.
      _jsLanguageSupport = LanguageModule.createSupportForFileType("js");
      _jsLanguageSupport.install(getDocument());
    }
    return _jsLanguageSupport;
  }

  private BraceProvider _jsBraceProvider;
  private InsightParser _insightParser;
  private LanguageSupport _jsLanguageSupport;
  /**
   * Written by the timer task and read by editor callbacks.
   */
  private transient boolean _isInsideJavaScript; 
  private Timer _updateIsInsideJavaScriptFlag;
}
