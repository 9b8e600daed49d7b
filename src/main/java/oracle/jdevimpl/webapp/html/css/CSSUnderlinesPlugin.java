/*
 * Underlines CSS parse errors in an editor and shows an error's message as a tooltip when the
 * mouse hovers over it. Document edits restart a one-shot Swing timer, so parsing waits until
 * typing pauses. When the timer fires, the node's whole text is reparsed under a buffer read lock,
 * unless the buffer's change id matches the last parsed one. A lazily built parser reports into
 * the inner ParserCallback, which collects errors with their token lengths and publishes them as
 * two index-aligned arrays at end of document. Those arrays drive both the red highlights and the
 * tooltip lookup, each error spanning from its reported end offset back by its token length.
 */
package oracle.jdevimpl.webapp.html.css;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.ide.ceditor.CodeEditor;
import oracle.ide.util.Assert;
import oracle.javatools.buffer.LineMap;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.ToolTipProvider;
import oracle.javatools.editor.highlight.HighlightLayer;
import oracle.javatools.editor.highlight.HighlightStyle;
import oracle.javatools.editor.plugins.EditorPlugin;
import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.css.addin.CSSSourceNode;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.Property;
import oracle.jdevimpl.webapp.model.css.sacext.ExtendedParser;
import oracle.jdevimpl.webapp.parser.css.CSSParserFactory;
import oracle.jdevimpl.webapp.parser.css.DefaultDocumentHandler;
import oracle.jdevimpl.webapp.parser.css.ParsingUtil;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.CSSParseException;
import org.w3c.css.sac.ErrorHandler;
import org.w3c.css.sac.InputSource;
import org.w3c.css.sac.LexicalUnit;
import org.w3c.css.sac.SelectorList;

public final class CSSUnderlinesPlugin
  implements ActionListener, DocumentListener, EditorPlugin,
             FocusListener, ToolTipProvider
{
  public CSSUnderlinesPlugin(CSSSourceNode cssSourceNode)
  {
     super();
     // The node supplies the URI and a fresh reader for every parse.
     cssNode=cssSourceNode;
  }
  
  
  // ----- editor plugin interface --------------------------------------------

  public void install(BasicEditorPane editor)
  {
    // Must be stored first, because getDocument and getTextBuffer read this field.
    this.editor=editor;
    editor.addFocusListener(this);
    editor.addToolTipProvider(this);    
    
    BasicDocument document=getDocument();
    document.addDocumentListener(this);
    
    // Repeats are off, so each pause in editing yields a single parse; the restart below schedules
    // the first parse right after install.
    updateTimer=new Timer(1000, this);
    updateTimer.setRepeats(false);
    
    restartTimer();
  }
  

  public void deinstall(BasicEditorPane editor)
  {
    // Stopping the timer first keeps a pending tick from parsing after teardown.
    if (updateTimer!=null)
    {
      updateTimer.stop();
      updateTimer=null;
    }
    if (highlightLayer!=null)
    {
      editor.destroyHighlightLayer(highlightLayer);
      highlightLayer=null;
    }
    BasicDocument document=getDocument();
    if (document!=null)
    {
      document.removeDocumentListener(this);
    }
    
    editor.removeFocusListener(this);
    editor.removeToolTipProvider(this);
    
    // Cleared last, since getDocument above still reads it.
    this.editor=null;
  }


  // ----- event listeners ----------------------------------------------------

  public void focusGained(FocusEvent e)
  {
      TextBuffer textBuffer=getTextBuffer();
      // Reparses on focus only if the buffer changed since the last parse; read-only buffers are
      // skipped.
      if (!textBuffer.isReadOnly() && textBuffer.getChangeId()!=lastId)
      {
          forceHighlightsUpdate();
      }
  }
  
    public void focusLost(FocusEvent e)
  {
    // nothing to do here
  }
  
  public void propertyChange(PropertyChangeEvent evt)
  {
    String propertyName = evt.getPropertyName();
    // Any other property name is ignored.
    if (propertyName.equals("editor-ide-context"))
      forceHighlightsUpdate();
  }

  private void forceHighlightsUpdate()
  {
    // Highlights are cleared at once, even when no timer exists, as after deinstall.
    clearHighlights();
    if(updateTimer != null)
    {
      // Setting lastId to -1 defeats the unchanged-buffer check in performHighlights, so the next
      // tick always reparses.
      lastId=-1;
      updateTimer.stop();
      updateTimer.setInitialDelay(1000);
      updateTimer.restart();
    }
  }

  public void insertUpdate(DocumentEvent e)
  {
    restartTimer();
  }

  public void removeUpdate(DocumentEvent e)
  {
    restartTimer();
  }

  public void changedUpdate(DocumentEvent e)
  {
    // nothing to do here
  }


  // ----- tooltip provider interface -----------------------------------------

  public String getToolTipText(BasicEditorPane editor, MouseEvent e,
      int offset)
  {
    return lookupTooltip(offset);
  }
  
  
  /**
   * Returns the message of the first stored error whose span contains the offset; returns null
   * when none does or nothing has been parsed yet.
   */
  private String lookupTooltip(int offset)
  {
      if (lastErrors!=null)
      {
        int num=lastErrors.length;
        for (int i=0; i<num; i++)
        {
          CSSParseException error=lastErrors[i];
          if (isErrorOffset(offset, lastErrorTokenLengths[i], error))
          {
            return error.getMessage();
          }
        }
      }
      return null;
  }

  
  private boolean isErrorOffset(int offset, int tokenLength,
                                CSSParseException error)
  {
      int line=error.getLineNumber()-1;
      int col=error.getColumnNumber()-1;
      
      int endOffset=getOffset(line, col);
      if (endOffset-tokenLength<=offset && offset<=endOffset)
      {
        return true;    // hit!
      }
      return false;
  }
  
  /**
   * Both arguments are 0-based; the column is added as a plain character count past the line
   * start.
   */
  private int getOffset(int line, int column)
  {
      LineMap lineMap=getTextBuffer().getLineMap();
      return lineMap.getLineStartOffset(line)+column;
  }


  // ----- action listener interface ------------------------------------------

  public void actionPerformed(ActionEvent e)
  {
    performHighlights();
  }


  // ----- private methods ----------------------------------------------------

  private void restartTimer()
  {
    BasicDocument document=getDocument();
    int length=document.getLength();
    // Larger documents wait longer: a 4,000-character document reparses 500 ms after the last
    // edit, a 20,000-character one after 1500 ms. restart resets the countdown, so steady typing
    // keeps postponing the parse.
    int delay=length<SMALL_FILE_LIMIT
      ? SMALL_FILE_UPDATE_DELAY : LARGE_FILE_UPDATE_DELAY;
    updateTimer.setInitialDelay(delay);
    updateTimer.restart();
  }

  private TextBuffer getTextBuffer()
  {
    return getDocument().getTextBuffer();
  }

  private BasicDocument getDocument()
  {
    return (BasicDocument) editor.getDocument();
  }


  // ----- private method -----------------------------------------------------

  private void performHighlights()
  {
    TextBuffer textBuffer=getTextBuffer();
      
    int bufferId=textBuffer.getChangeId();
    // In both of these cases the existing highlights are left as they are.
    if (lastId==bufferId || textBuffer.getLength()==0)
      return;
    
    clearHighlights();

    lastId=bufferId;
    // Errors are dropped before parsing, so if no input or parser is available, highlightErrors
    // finds nothing and no stale tooltips remain.
    lastErrors=null;
    lastErrorTokenLengths=null;

    // The lock is held through parsing and highlighting, so offsets computed from the line map
    // match the parsed text.
    textBuffer.readLock();
    try
    {
      InputSource input=getInputSource();
      if (input!=null)
      {
        ExtendedParser parser=getParser();
        if (parser!=null)
        {
            try
            {
                // The CSS level is read from the current editing metadata and applied on every
                // parse, so option changes take effect on the next run.
                String cssLevel
                  =CSSOptions.getOptions()
                             .getEditingMetadata()
                             .getNamespace();
                ParsingUtil.setupExtendedParser(_mParser, cssLevel,
                  "http://www.oracle.com/ns/jdev/unknown");
                parser.parseStyleSheet(input);
            }
            catch (IOException ioe)
            {
              ioe.printStackTrace();
            }
            finally
            {
              // The node's reader is closed whether or not parsing threw.
              try {input.getCharacterStream().close();}
              catch (IOException ioe) {ioe.printStackTrace();}
            }
        }        
      }
      
      highlightErrors();
    }
    finally
    {
      textBuffer.readUnlock();
    }
  }


  private void highlightErrors()
  {
    boolean showErrors = true;
    
    
    // showErrors is always true here, so only the error array decides whether anything is drawn.
    if(showErrors && lastErrors!=null && lastErrors.length>0)
    {
        HighlightLayer layer=getHighlightLayer();
        LineMap lineMap=getTextBuffer().getLineMap();
        int numErrors=lastErrors.length;
        for (int i=0; i<numErrors; i++)
        {
          CSSParseException exception=lastErrors[i];
          if (exception!=null)
          {
            // Same span as isErrorOffset: from the reported position back by the token length;
            // null entries are skipped.
            int line=exception.getLineNumber()-1;
            int endOffset
              =lineMap.getLineStartOffset(line)+exception.getColumnNumber()-1;
            int startOffset=endOffset-lastErrorTokenLengths[i];
            
            layer.addHighlight(errorStyle, startOffset, endOffset);
          }
        }
    }
  }


  private void clearHighlights()
  {
    if (highlightLayer!=null)
    {
      highlightLayer.removeAllHighlights();
    }
  }

  /**
   * Created when the first error is drawn and reused until deinstall destroys it; until then
   * clearHighlights does nothing.
   */
  private HighlightLayer getHighlightLayer()
  {
    if (highlightLayer==null)
    {
      highlightLayer=editor.createHighlightLayer();
    }
    return highlightLayer;
  }

  private static final int SMALL_FILE_UPDATE_DELAY=500;       // 0.5 sec
  /**
   * Compared against the document length in characters.
   */
  private static final int SMALL_FILE_LIMIT=10*1024;          // 10KB
  private static final int LARGE_FILE_UPDATE_DELAY=1500;      // 1.5 sec

  protected static final String ERROR_STYLE = "css-error-style";
  /**
   * One style instance is shared by all plugin instances, registered under ERROR_STYLE and drawn
   * in red.
   */
  private static final HighlightStyle errorStyle =
    CodeEditor.createHighlightStyle(ERROR_STYLE,
      "CSS error",  50,
      null, null,
      0, 4, Color.RED);

  private BasicEditorPane editor;
  
  private CSSSourceNode cssNode;
  
  private Timer updateTimer;
  private HighlightLayer highlightLayer;

  /**
   * Index-aligned arrays set by ParserCallback.endDocument: lastErrorTokenLengths[i] is the length
   * of the token that ends at the position of lastErrors[i].
   */
  private CSSParseException[] lastErrors;
  private int[] lastErrorTokenLengths;
  private int[] lastStyleEndLines;

  /**
   * Change id of the last parsed buffer; -1 means nothing has been parsed yet or a reparse is
   * forced.
   */
  private int lastId=-1;

  /**
   * Returns null if the node's reader cannot be opened, which makes performHighlights skip
   * parsing.
   */
  private InputSource getInputSource()
  {
    InputSource source=new InputSource();
    source.setURI(cssNode.getURL().toExternalForm());
    try
    {
        source.setCharacterStream(cssNode.getReader());
        return source;
    }
    catch (IOException ioe)
    {
        Assert.printStackTrace(ioe);
        return null;
    }
  }

  /**
   * Built once and reused; if construction throws, the message is logged, null is returned and the
   * next call tries again. The same ParserCallback serves as both document handler and error
   * handler.
   */
  private synchronized ExtendedParser getParser()
  {
    if (_mParser == null)
    {
      try
      {
        _mParser = CSSParserFactory.getFactory().makeExtendedParser();
        _mParser.setDocumentHandler(getDocumentHandler());
      }
      catch (Exception e)
      {
        Assert.println(e.getMessage());
      }
    }
    if (_mParser != null)
    {
      _mParser.setErrorHandler(getDocumentHandler());
    }
    return _mParser;
  }

  private synchronized ParserCallback getDocumentHandler()
  {
    if (_mDocumentHandler == null)
    {
      _mDocumentHandler = new ParserCallback();
    }
    return _mDocumentHandler;
  }

  private ExtendedParser _mParser;
  private ParserCallback _mDocumentHandler;

  /**
   * Each error() call appends to exceptions and errorTokenLengths together, which keeps the two
   * lists index-aligned.
   */
  private class ParserCallback extends DefaultDocumentHandler
    implements ErrorHandler
  {
    public void startDocument(InputSource title)
    {
        // Error tokens are requested so error() can measure the failing token's text; the lists
        // are recreated per document, so nothing carries over between parses.
        _mParser.getTokenizer().returnErrorToken(true);

        metadata=CSSOptions.getOptions().getEditingMetadata();
        
        exceptions=new ArrayList();
        errorTokenLengths=new ArrayList();
        
        styleEndLines=new ArrayList();
    }

    public void endDocument(InputSource title)
    {
        lastErrors=new CSSParseException[exceptions.size()];
        exceptions.toArray(lastErrors);
        
        lastErrorTokenLengths=new int[errorTokenLengths.size()];
        for (int i=0; i<lastErrorTokenLengths.length; i++)
        {
            lastErrorTokenLengths[i]=((Integer) errorTokenLengths.get(i)).intValue();
        }
        
        lastStyleEndLines=new int[styleEndLines.size()];
        for (int i=0; i<lastStyleEndLines.length; i++)
        {
            lastStyleEndLines[i]=((Integer) styleEndLines.get(i)).intValue();
        }
    }

    public void endSelector(SelectorList selectors)
    {
        styleEndLines.add(Integer.valueOf(getParser().getPrevLine()));
    }

    public void property(String name, LexicalUnit value, boolean important)
      throws CSSException
    {
        // An unknown name is not reported here: its start position and length are saved and
        // overrideException is set, so the next error() call reports the thrown message at the
        // name's position.
        Property prop = metadata.getPropertyFromName(name);
        if (prop == null)
        {
          overrideException=true;
          line=getParser().getPrevLine();
          column=getParser().getPrevColumn();
          tokenLength=name.length();
          throw new CSSException(CSSArb.format(69, 
                                               name));
        }
        
        try
        {
          prop.parseValue(value, metadata);
        }
        catch (CSSException cssException)
        {
          overrideException=true;
          
          line=getParser().getLine();
          column=getParser().getColumn();
          
          tokenLength=getOffset(line-1, column-1)
                      -getOffset(getParser().getPrevLine()-1,
                                 getParser().getPrevColumn()-1);

          throw cssException;
        }
    }

    //
    // Implementation of ErrorHandler
    //
    public void error(CSSParseException exception)
    {
        // Without an override, the length is that of the tokenizer's current token text, or 0 if
        // it has none.
        String token=getParser().getTokenizer().getStringValue();
        int tokenLength=token==null ? 0 : token.length();
        // The override applies to exactly one error: the stored 1-based line and column replace
        // the exception's position, and the flag is cleared once the error is recorded.
        if (overrideException)
        {
            exception=new CSSParseException(exception.getMessage(),
                                            exception.getURI(),
                                            line, column);
            
            tokenLength=this.tokenLength;
        }
        exceptions.add(exception);
        errorTokenLengths.add(Integer.valueOf(tokenLength));
        overrideException=false;
    }

    /**
     * Warnings and fatal errors are not recorded, so they get no underline or tooltip.
     */
    public void warning(CSSParseException exception)
    {
    }
    
    public void fatalError(CSSParseException exception)
    {
    }

    private CSSMetadata metadata;
    private ArrayList exceptions;
    private ArrayList errorTokenLengths;
    private ArrayList styleEndLines;
    
    private boolean overrideException=false;
    private int tokenLength, line, column;

  }
}
