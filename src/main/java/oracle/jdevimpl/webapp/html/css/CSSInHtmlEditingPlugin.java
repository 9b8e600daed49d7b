/*
 * Gives CSS editing behaviour (CSS lexer, renderer, brace matching, break and delete handling) to
 * an HTML editor, but only while the caret sits inside a CSS region. Each typing, action or caret
 * event asks _isInsideCSS(), which returns the cached flag and restarts a one-shot one-second
 * timer. When the timer fires, actionPerformed reparses the HTML at the caret and recomputes the
 * flag, so the flag lags the caret until a second passes without queries. The CSS language support
 * is created lazily, installed on the editor's document, shared by the renderer and brace
 * provider, and torn down in deinstall.
 */
package oracle.jdevimpl.webapp.html.css;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.CaretEvent;
import javax.swing.event.DocumentEvent;

import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.bali.xml.editor.insight.parser.InsightParser;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.language.BraceProvider;
import oracle.javatools.editor.language.LanguageModule;
import oracle.javatools.editor.language.LanguageSupport;
import oracle.javatools.editor.language.LexerDocumentRenderer;
import oracle.javatools.editor.language.css.CSSBraceProvider;
import oracle.javatools.parser.AbstractLexer;
import oracle.javatools.parser.css.CSSLexer;
import oracle.jdeveloper.java.editing.AbstractEditingPlugin;
import oracle.jdevimpl.webapp.css.insight.CSSInHtmlInsightProvider;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

/**
 * This class keeps track of whether the caret position is inside a CSS block
 */
public class CSSInHtmlEditingPlugin extends AbstractEditingPlugin implements ActionListener,
                                                                             BasicDocument.PrePostDocumentListener {
  /**
   * Created on the first getDocumentRenderer call, installed on this editor's document, and
   * released in deinstall.
   */
  private LanguageSupport   _cssLanguageSupport;
  private BraceProvider     _cssBraceProvider;
  private InsightParser     _insightParser;
  /**
   * Result of the last background check; every event handler reads it, and only the task deferred
   * by actionPerformed writes it.
   */
  private transient boolean _isInsideCSS;
  /**
   * One-shot timer with a one-second delay, restarted on each _isInsideCSS() call so the check
   * runs only after a second without queries; null before install and after deinstall.
   */
  private Timer             _updateIsInsideCSSFlag;

  @Override
  protected AbstractLexer getLexer() {
    CSSLexer lexer = new CSSLexer();
    return lexer;
  }

  @Override
  protected LexerDocumentRenderer getDocumentRenderer() {
    // Reuses the lazily created support, so repeated calls return the renderer of the same support
    // object.
    _cssLanguageSupport = _getLanguageSupport();
    return (LexerDocumentRenderer) _cssLanguageSupport.getDocumentRenderer();
  }

  @Override
  protected BraceProvider getBraceProvider() {
    // Built once with whatever language support is present at this first call, which
    // getDocumentRenderer creates.
    if (_cssBraceProvider == null) {
      _cssBraceProvider = new CSSBraceProvider(_cssLanguageSupport);
    }

    return _cssBraceProvider;
  }

  @Override
  public void install(BasicEditorPane editor) {
    super.install(editor);
    // Together with setRepeats(false), each restart yields a single recheck one second after the
    // last query.
    _updateIsInsideCSSFlag = new Timer(1000, this);
    _updateIsInsideCSSFlag.setRepeats(false);
    getDocument().addPrePostDocumentListener(this);
  }

  @Override
  public void deinstall(BasicEditorPane editor) {
    getDocument().removePrePostDocumentListener(this);
    super.deinstall(editor);
    if (null != _cssLanguageSupport) {
      _cssLanguageSupport.deinstall();
      _cssLanguageSupport = null;
    }
    _cssBraceProvider = null;
    _insightParser = null;

    // Once the timer is nulled, later _isInsideCSS() calls skip the restart and just return the
    // last computed flag.
    _updateIsInsideCSSFlag.stop();
    _updateIsInsideCSSFlag.removeActionListener(this);
    _updateIsInsideCSSFlag = null;
  }

  @Override
  protected boolean isEofToken(int token) {
    return (token == 0);
  }

  @Override
  protected boolean isSingleLineCommentToken(int token) {
    return (token == 18);
  }

  @Override
  protected boolean isMultiLineOrDocCommentToken(int token) {
    return (token == 18);
  }

  @Override
  protected boolean isCharacterLiteralToken(int token) {
    return false;
  }

  @Override
  protected boolean isStringLiteralToken(int token) {
    return (token == 19);
  }

  @Override
  protected int getRightParenToken() {
    return 15;
  }

  @Override
  protected int getRightBracketToken() {
    return 12;
  }

  @Override
  protected boolean skipCloseParenGeneration(int token) {
    switch (token) {
    case 1:
      return false;

    default:
      return true;
    }
  }

  @Override
  protected void addJavadocCommentsAtOffset() {
    // do nothing
  }

  @Override
  public boolean invokeAction(String actionKey) {

    // Only line breaks and backward deletes inside CSS reach the base plugin; every other action
    // returns false here.
    if (((actionKey.equals("insert-break") ||
          actionKey.equals("delete-previous")) && _isInsideCSS())) {
      return super.invokeAction(actionKey);
    }

    return false;
  }

  @Override
  public void invokedAction(String actionKey) {
    if ((actionKey.equals("insert-break") ||
         actionKey.equals("delete-previous")) && _isInsideCSS()) {
      super.invokedAction(actionKey);
    } else {
      clearLastTypedChars();
    }
  }

  @Override
  public void characterTyped(BasicEditorPane editorPane, int offset, char typedChar) {
    if (_isInsideCSS()) {
      super.characterTyped(editorPane, offset, typedChar);
    } else {
      // Outside CSS the keystroke is only recorded in the typed-character history, with no base
      // processing.
      updateLastTypedChars(offset, typedChar);
    }
  }

  @Override
  public void caretUpdate(CaretEvent event) {
    // Caret moves outside CSS are ignored, but the _isInsideCSS() call still restarts the timer,
    // so moving the caret schedules a recheck.
    if (_isInsideCSS()) {
      super.caretUpdate(event);
    }
  }

  /**
   * Runs on the event thread when the timer fires and defers the work again with invokeLater. The
   * flag becomes true only when the editor, its XML context and a valid CSS element at the caret
   * are all found; any missing piece leaves it false.
   */
  public void actionPerformed(ActionEvent e) {
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          BasicEditorPane editor = getEditorPane();
          if(editor != null) {
            Context context = CodeEditor.getContext(editor);
            JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
            if (xmlContext != null) {
              InsightParser insightParser = _getInsightParser();
              HtmlSourceNode htmlNode = (HtmlSourceNode)context.getNode();
              int caretPos = getEditorPane().getCaretPosition();
              InsightLocation insightLocation;
              try {
                insightLocation =
                  insightParser.determineInsightLocation(htmlNode.acquireTextBuffer(), caretPos);
              }
              finally {
                // Releasing in finally keeps the buffer from staying acquired if
                // determineInsightLocation throws.
                htmlNode.releaseTextBuffer();
              }
              if(CSSInHtmlUtils.isInsideValidCSSElement(insightLocation, xmlContext.getModel())) {
                _isInsideCSS = true;
                return;
              }
            }
          }
          _isInsideCSS = false;
        }
      });
  }

  public void preNotify(DocumentEvent e) {
    // Called before the change is applied; it invalidates the renderer's cached offsets at the
    // edit offset so they are recomputed.
    getDocumentRenderer().getOffsetsCache().invalidateOffsets(e.getOffset());
  }

  public void postNotify(DocumentEvent e) {
  }

  /**
   * Static, so one registered class applies to every plugin instance.
   */
  private static Class _CSSInsightProviderClass;
  public static void registerCSSInsightProviderClass(Class providerClass) {
    _CSSInsightProviderClass = providerClass;
  }

  /**
   * Instantiates the registered class; if none is registered, it cannot be instantiated or it is
   * not a CSSInHtmlInsightProvider, the exception is swallowed and the finally block supplies a
   * plain CSSInHtmlInsightProvider, so the result is never null.
   */
  public static CSSInHtmlInsightProvider getCSSInsightProviderInstance() {

    CSSInHtmlInsightProvider insight = null;
    try {
      insight = (CSSInHtmlInsightProvider)_CSSInsightProviderClass.newInstance();
    } catch (Exception e) {
      insight = null;
    } finally {
      if (insight == null)
        insight = new CSSInHtmlInsightProvider();
    }
    return insight;
  }

  private boolean _isInsideCSS() {

    if (_updateIsInsideCSSFlag != null) {
      _updateIsInsideCSSFlag.restart();
    }
    return _isInsideCSS;
  }

  private InsightParser _getInsightParser() {
    // Built once per installation from the HTML node's scanner factory; deinstall clears it so a
    // new one is built after reinstalling.
    if(_insightParser == null) {
      Context context = CodeEditor.getContext(getEditorPane());
      JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
      HtmlSourceNode htmlNode = (HtmlSourceNode)context.getNode();
      _insightParser =
          new InsightParser(htmlNode.getDocumentScannerFactory(context, xmlContext));
    }
    return _insightParser;
  }

  private LanguageSupport _getLanguageSupport() {
    if (null == _cssLanguageSupport) {
      _cssLanguageSupport = LanguageModule.createSupportForFileType("css");
      _cssLanguageSupport.install(getDocument());
    }

    return _cssLanguageSupport;
  }
}
