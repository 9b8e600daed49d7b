package oracle.jdevimpl.webapp.css.editor.format;

import oracle.ide.Context;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.css.CSSAtRuleLexer;
import oracle.javatools.parser.css.CSSDeclarationsLexer;
import oracle.javatools.parser.css.CSSFontFaceRuleLexer;
import oracle.javatools.parser.css.CSSImportRuleLexer;
import oracle.javatools.parser.css.CSSLexer;
import oracle.javatools.parser.css.CSSMediaRuleLexer;
import oracle.javatools.parser.css.CSSNamespaceRuleLexer;
import oracle.javatools.parser.css.CSSPageRuleLexer;
import oracle.javatools.parser.css.CSSRuleSetLexer;

/**
 * The class used for in-place reformatting of CSS
 */
public class CSSFormatter {

  private TextBuffer _textBuffer;
  private CSSWriter _writer;
  private int _currentBlockLevel;
  private int _startOffset;
  private int _endOffset;

  /**
   * -2 means there is no previous token yet; _lex resets it to -2 at offset 0.
   */
  private int _prevToken = -2;
  private int _prevTokenEndOffset = -1;
  /**
   * -1 means no caret tracking. _newOffsetPos stays -1 until a caret mapping has been found.
   */
  private int _currentOffsetPos = -1;
  private int _newOffsetPos = -1;

  /**
   * Construct the CSS style formatter
   * @param textBuffer The text buffer where the CSS code is.
   */
  public CSSFormatter(TextBuffer textBuffer) {
    // The -1 turns caret tracking off.
    this(textBuffer, -1);
  }


  /**
   * Construct the CSS style formatter
   * @param textBuffer The text buffer where the CSS code is.
   * @param currentOffsetPos the offset position
   */
  public CSSFormatter(TextBuffer textBuffer, int currentOffsetPos) {
    // Formatter is given the whole buffer
    this(textBuffer, 0, textBuffer.getLength(), currentOffsetPos);
  }

  /**
   * Construct the CSS style formatter
   * @param textBuffer The text buffer where the CSS code is.
   * @param startOffset The offset where te formatting needs to start
   * @param endOffset The offset where te formatting needs to end
   */
  public CSSFormatter(TextBuffer textBuffer, int startOffset, int endOffset) {
    this(textBuffer, startOffset, endOffset, -1);
  }
  
  /**
   * Construct the CSS style formatter
   * @param textBuffer The text buffer where the CSS code is.
   * @param startOffset The offset where te formatting needs to start
   * @param endOffset The offset where te formatting needs to end
   * @param currentOffsetPos the offset position
   */
  public CSSFormatter(TextBuffer textBuffer, int startOffset, int endOffset,
                      int currentOffsetPos) {
    _textBuffer = textBuffer;
    
    _writer = new CSSWriter(_textBuffer, JavaFormattingPreferences.getInstance());
    _startOffset = startOffset;
    _endOffset = endOffset;
    _currentOffsetPos = currentOffsetPos;
  }


  /**
   * Reformats the text between the start and end offsets.
   */
  public void reformat() {
    _scan();
  }

  /**
   * Reformats the text and writes the result into the text buffer.
   */
  public void reformatAndWrite(int formatCommandId, Context context) {
    reformat();
    _writer.writeToTextBuffer(formatCommandId, context, _startOffset, _endOffset);
  }

  /**
   * Get the reformatted text
   * @return the reformatted text
   */
  public String getReformattedText() {
      return _writer.getReformattedText();
  }

  /**
   * get the new offset position.
   */
  public int getNewOffsetPosition() {
    return _newOffsetPos;
  }

  
  
  //  --------------  PRIVATE METHODS -----------------------------------------------  //
  
  private void _doNewOffsetProcessing (LexerToken lexerToken)
  {
    // This maps the caret only once, and only for a caret strictly inside the formatted range.
    // Carets on or outside the range bounds are handled by _computeNewOffset.
    if (_currentOffsetPos != -1 && _newOffsetPos == -1 && _currentOffsetPos > _startOffset && _currentOffsetPos < _endOffset)
    {
      // For a caret inside this token or in the gap after the previous token, the new position is
      // where this token's output begins. For example, with 40 characters already written and
      // _startOffset 100, the new caret is 140.
      if (_currentOffsetPos >= lexerToken.getStartOffset() && _currentOffsetPos < lexerToken.getEndOffset()) {
          // The caret moves to the start of the token, not to its matching spot within the token.
          _newOffsetPos = _writer.getLength() + _startOffset;
      }
      else if (_currentOffsetPos >= _prevTokenEndOffset && _currentOffsetPos < lexerToken.getStartOffset()) {
          _newOffsetPos = _writer.getLength() + _startOffset;
      }
    }

    return;
  }

  private void _computeNewOffset() {
    if (_currentOffsetPos != -1 && _newOffsetPos == -1) {
      if (_currentOffsetPos <= _startOffset) {
         _newOffsetPos =  _currentOffsetPos;
      } else if (_currentOffsetPos >= _endOffset) {
         // A caret after the range shifts by the change in length. For example, range 10..50
         // reformatted to 60 characters moves caret 70 to 70 - 40 + 60 = 90.
         _newOffsetPos = _currentOffsetPos - (_endOffset -_startOffset) + _writer.getLength();
      }
    }
  }

  /**
   * Lexes the next token while keeping track of the previous one.
   */
  private int _lex( LexerToken ltok, CSSLexer lexer )
  {
    // At offset 0 there is no previous token yet
    if (ltok.getEndOffset() == 0) {
      _prevToken = -2;
    } 
    // Remember every token except text tokens
    else if (ltok.getToken() != 17) {
      _prevToken = ltok.getToken();
      _prevTokenEndOffset = ltok.getEndOffset();
    }
    
    // _prevToken is updated before lexing, so during the switch it holds the token before the
    // current one.
    return lexer.lex( ltok );
  }

    /**
     * Lexing loop to scan through the whole marker and format the CSS code.
     */
  private void _scan() {
    // The read lock is held for the whole scan and is always released in finally, even if a nested
    // formatter throws.
    _textBuffer.readLock();
    CSSLexer lexer = new CSSLexer();
    lexer.setTextBuffer( _textBuffer );
    // Lexing always starts at 0 so the lexer state is correct at the start offset.
    // _skipToStartOffset then drops the tokens before the range.
    lexer.setPosition( 0 );

    try {
      LexerToken lexerToken = lexer.createLexerToken();
      // initializes the lexer with the first token
      int token = _lex( lexerToken, lexer );
      // skip to the offset we want to format
      _skipToStartOffset( lexerToken, lexer );
      token = lexerToken.getToken();

      // The scan stops at the first token that starts at or past _endOffset. A partly covered token
      // widens the range to its end, so it is written whole.
      while (token != 0 && lexerToken.getStartOffset() < _endOffset) {
            if (lexerToken.getEndOffset() > _endOffset) {
              _endOffset = lexerToken.getEndOffset();
            }

            switch (token) {
              case 18:
                  _writer.writeComment( lexerToken );
                  break;
              case 28:
                  _formatImportRule( lexerToken.getStartOffset(),
                                     lexerToken.getEndOffset() );
                  _writer.write("\n" + "\n");
                  break;
              case 29:
              case 30:
                  _formatAtRule( lexerToken.getStartOffset(),
                                     lexerToken.getEndOffset() );
                  _writer.write("\n" + "\n");
                  break;
              case 33:
                  _formatPageRule( lexerToken.getStartOffset(),
                                   lexerToken.getEndOffset() );
                  _writer.write("\n");
                  break;
              case 31:
                  _formatFontFaceRule( lexerToken.getStartOffset(),
                                       lexerToken.getEndOffset() );
                  _writer.write("\n");
                  break;
              case 32:
                  _formatMediaRule( lexerToken.getStartOffset(),
                                    lexerToken.getEndOffset() );
                  _writer.write("\n");
                  break;
              case 55:
                  _formatNameSpaceRule( lexerToken.getStartOffset(),
                                        lexerToken.getEndOffset() );
                  _writer.write("\n" + "\n");
                  break;
              case 100:
                  // For the ruleset - check if the prev token is also a ruleset
                  // an if so then we need to write a blank line before this ruleset
                  if (_prevToken == 100) {
                    _writer.addLineGap();
                  }
                  _formatRuleSet( lexerToken.getStartOffset(),
                                  lexerToken.getEndOffset() );
                  break;
              case 17:
                // text tokens are not written
                break;
              default:
                  _writer.writeToken( lexerToken, _prevToken );
                  break;
            } // end of switch
            _doNewOffsetProcessing (lexerToken);
            token = _lex( lexerToken, lexer );
      } // end of while
    } // end of try
    finally {
      // This runs in finally, so carets outside the range still get mapped once _writer holds the
      // full output.
      _computeNewOffset();
      _textBuffer.readUnlock();
    }
  }
  
  private void _formatRuleSet(int start, int end) {
    // The indent is added once per ruleset, before its selector tokens.
    _writer.addIndent();
    
    CSSRuleSetLexer lexer = new CSSRuleSetLexer();
    lexer.setTextBuffer( _textBuffer );
    lexer.setPosition( start );
    LexerToken lexerToken = lexer.createLexerToken();
    int token = _lex( lexerToken, lexer );
    
    while (token != 0) {
      if (lexerToken.getEndOffset() > end)
        break;
      // Tokens that end at or before start belong to the lexer's warm-up and are not written. The
      // same check appears in the other nested loops.
      if (lexerToken.getEndOffset() > start) {
          switch (token) {
            case 6:
                _writer.writeComma( lexerToken );
                break;
            case 18:
                _writer.writeComment( lexerToken );
                break;
            case 299:
                _formatDeclarations( lexerToken.getStartOffset(),
                                     lexerToken.getEndOffset() );
                break;
            case 17:
                // text tokens are not written
                break;
            default:
                _writer.writeToken( lexerToken, _prevToken );
                break;
          } // end of switch
      } // end of end-offset
      _doNewOffsetProcessing (lexerToken);
      token = _lex( lexerToken, lexer );
    } // end of while
  }
  
  private void _formatDeclarations(int start, int end)
  {
    CSSDeclarationsLexer lexer = new CSSDeclarationsLexer();
    lexer.setTextBuffer( _textBuffer );
    lexer.setPosition( start );
    LexerToken lexerToken = lexer.createLexerToken();
    int token = _lex( lexerToken, lexer );
    while (token != 0) {
      if (lexerToken.getEndOffset() > end)
        break;
      if (lexerToken.getEndOffset() > start) {
          switch (token) {
            case 1:
                _writer.writeLeftCurlyBrace( lexerToken );
                // The level is raised after writing "{" and lowered before writing "}". This lets
                // each brace be written at the outer block's indent.
                _currentBlockLevel++;
                _writer.setCurrentBlockLevel(_currentBlockLevel);
                break;
            case 2:
                _currentBlockLevel--;
                _writer.setCurrentBlockLevel(_currentBlockLevel);
                _writer.writeRightCurlyBrace( lexerToken );
                break;
            case 6:
                _writer.writeComma( lexerToken );
                break;
            case 16:
                _writer.writeColon( lexerToken );
                break;
            case 8:
                _writer.writeSemiColon(lexerToken);
                break;
            case 18:
                _writer.writeComment( lexerToken );
                break;
            case 203:
            case 204:
                _writer.writeOnNewLine( lexerToken );
                break;
            case 17:
                // text tokens are not written
                break;
            default:
                _writer.writeToken( lexerToken, _prevToken );
                break;
          }
      }
      _doNewOffsetProcessing (lexerToken);
      token = _lex( lexerToken, lexer );
    } // end of while
  }
  
  private void _formatMediaRule(int start, int end) {
    CSSMediaRuleLexer lexer = new CSSMediaRuleLexer();
    lexer.setTextBuffer( _textBuffer );
    lexer.setPosition( start );
    LexerToken lexerToken = lexer.createLexerToken();
    int token = _lex( lexerToken, lexer );
    while (token != 0) {
      if (lexerToken.getEndOffset() > end)
        break;
      if (lexerToken.getEndOffset() > start) {
        switch( token ) {
          case 6:
            _writer.writeComma( lexerToken );
            break;
          case 18:
            _writer.writeComment( lexerToken );
            break;
          case 101:
            _formatBlock( lexerToken.getStartOffset(),
                          lexerToken.getEndOffset() );
            break;
          case 17:
              // text tokens are not written
              break;
          default:
            _writer.writeToken( lexerToken, _prevToken );
            break;
        }
      }
      _doNewOffsetProcessing (lexerToken);
      token = _lex( lexerToken, lexer );
    } // end of while
  }

  private void _formatBlock(int start, int end) {
    // A media block is lexed with the top-level CSS lexer, so rulesets nested inside it are found
    // as token 100.
    CSSLexer lexer = new CSSLexer();
    lexer.setTextBuffer( _textBuffer );
    lexer.setPosition( start );
    LexerToken lexerToken = lexer.createLexerToken();
    int token = _lex( lexerToken, lexer );
    while (token != 0) {
      if (lexerToken.getEndOffset() > end)
        break;
      if (lexerToken.getEndOffset() > start) {
        switch (token) {
          case 1:
              _writer.writeLeftCurlyBrace( lexerToken );
              _currentBlockLevel++;
              _writer.setCurrentBlockLevel(_currentBlockLevel);
              _writer.write("\n");
              break; 
          case 2:
              _currentBlockLevel--;
              _writer.setCurrentBlockLevel(_currentBlockLevel);
              _writer.writeRightCurlyBrace( lexerToken );
              break; 
          case 18:
              _writer.writeComment( lexerToken );
              break;
          case 100:
              _formatRuleSet( lexerToken.getStartOffset(),
                              lexerToken.getEndOffset() );
              break; 
          case 17:
            // text tokens are not written
            break;
          default:
              _writer.writeToken( lexerToken, _prevToken );
              break; 
        }
      }
      _doNewOffsetProcessing (lexerToken);
      token = _lex( lexerToken, lexer );
    } // end of while
  }
  
  private void _formatNameSpaceRule(int start, int end) {
    CSSNamespaceRuleLexer lexer = new CSSNamespaceRuleLexer();
    lexer.setTextBuffer( _textBuffer );
    lexer.setPosition( start );
    LexerToken lexerToken = lexer.createLexerToken();
    int token = _lex( lexerToken, lexer );
    while (token != 0) {
      if (lexerToken.getEndOffset() > end)
        break;
      switch (token) {
        case 8:
            _writer.writeSemiColon( lexerToken );
            break;
        case 18:
            _writer.writeComment( lexerToken );
            break;
        case 17:
          // text tokens are not written
          break;
        default:
            _writer.writeToken( lexerToken, _prevToken );
            break;
      } // end of switch
      _doNewOffsetProcessing (lexerToken);
      token = _lex( lexerToken, lexer );
    } // end of while
  }

  private void _formatPageRule(int start, int end) {
    CSSPageRuleLexer lexer = new CSSPageRuleLexer();
    lexer.setTextBuffer( _textBuffer );
    lexer.setPosition( start );
    
    LexerToken lexerToken = lexer.createLexerToken();
    int token = _lex( lexerToken, lexer );
    while (token != 0) {
      if (lexerToken.getEndOffset() > end)
        break;
      
          switch (token) {
            case 18:
                _writer.writeComment( lexerToken );
                break;
            case 299:
                _formatDeclarations( lexerToken.getStartOffset(),
                                     lexerToken.getEndOffset() );
                break;
            case 17:
                // text tokens are not written
                break;
            default:
                _writer.writeToken( lexerToken, _prevToken );
                break;
          }
          _doNewOffsetProcessing (lexerToken);
          token = _lex( lexerToken, lexer );
    } // end of while          
  }  
  
  private void _formatFontFaceRule(int start, int end) {
    CSSFontFaceRuleLexer lexer = new CSSFontFaceRuleLexer();
    lexer.setTextBuffer( _textBuffer );
    lexer.setPosition( start );
    LexerToken lexerToken = lexer.createLexerToken();
    int token = _lex( lexerToken, lexer );
    while (token != 0) {
      if (lexerToken.getEndOffset() > end)
        break;
      switch (token) {
        case 18:
            _writer.writeComment( lexerToken );
            break;
        case 299:
            _formatDeclarations( lexerToken.getStartOffset(),
                                 lexerToken.getEndOffset() );
            break;
        case 17:
          // text tokens are not written
          break;
        default:
            _writer.writeToken( lexerToken, _prevToken );
            break;
      }
      _doNewOffsetProcessing (lexerToken);
      token = _lex( lexerToken, lexer );
    } // end of while
  }

  private void _formatImportRule(int start, int end) {
    CSSImportRuleLexer lexer = new CSSImportRuleLexer();
    lexer.setTextBuffer( _textBuffer );
    lexer.setPosition( start );
    LexerToken lexerToken = lexer.createLexerToken();

    int token = _lex( lexerToken, lexer );
    while ((token != 0) ) {
      if (lexerToken.getEndOffset() > end)
        break;
      switch (token) {
        case 8:
            _writer.writeSemiColon( lexerToken );
            break;
        case 18:
            _writer.writeComment( lexerToken );
            break;
        case 17:
          // text tokens are not written
          break;
        default:
            _writer.writeToken( lexerToken, _prevToken );
      }
      _doNewOffsetProcessing ( lexerToken );
      token = _lex( lexerToken, lexer );
    } // end of while    
  }


  private void _formatAtRule(int start, int end) {
    CSSAtRuleLexer lexer = new CSSAtRuleLexer();
    lexer.setTextBuffer( _textBuffer );
    lexer.setPosition( start );

    LexerToken lexerToken = lexer.createLexerToken();

    int token = _lex( lexerToken, lexer );
    while ((token != 0) ) {
      if (lexerToken.getEndOffset() > end)
        break;
      switch (token) {
        case 8:
            _writer.writeSemiColon( lexerToken );
            break;
        case 18:
            _writer.writeComment( lexerToken );
            break;
        case 17:
          // text tokens are not written
          break;
        default:
            _writer.writeToken( lexerToken, _prevToken );
      }
      _doNewOffsetProcessing (lexerToken);
      token = _lex( lexerToken, lexer );
    } 
  }


    private void _skipToStartOffset( LexerToken ltok, CSSLexer lexer )
    {
        // This uses lexer.lex rather than _lex, so skipped tokens never become _prevToken.
        while( ltok.getToken() != 0 && ltok.getEndOffset() <= _startOffset )
        {
            lexer.lex( ltok );
        }
        // The range widens to whole-token bounds. A selection that starts or ends inside a token
        // then still covers that token completely.
        if (_startOffset > ltok.getStartOffset()) {
            _startOffset = ltok.getStartOffset();
        }
        if (_endOffset < ltok.getEndOffset()) {
          _endOffset = ltok.getEndOffset();
        }
        return;
    }
}
