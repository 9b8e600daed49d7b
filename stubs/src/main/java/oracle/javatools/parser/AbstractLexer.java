// Stand-in for the IDE's base lexer. It holds the text and the position; a lexer that knows no
// token kinds reports the end of the text.
package oracle.javatools.parser;

import oracle.javatools.buffer.ReadTextBuffer;

public abstract class AbstractLexer implements Lexer
{
  private ReadTextBuffer _buffer;
  private int _position;
  private boolean _skipComments;

  public void setTextBuffer(ReadTextBuffer buffer)
  {
    _buffer = buffer;
    _position = 0;
  }

  public ReadTextBuffer getTextBuffer()
  {
    return _buffer;
  }

  public void setPosition(int position)
  {
    _position = position;
  }

  public int getPosition()
  {
    return _position;
  }

  public void setSkipComments(boolean skip)
  {
    _skipComments = skip;
  }

  public boolean getSkipComments()
  {
    return _skipComments;
  }

  public LexerToken createLexerToken()
  {
    return new LexerToken();
  }

  public int lex(LexerToken token)
  {
    int end = _buffer == null ? 0 : _buffer.getLength();
    token.setToken(0);
    token.setStartOffset(end);
    token.setEndOffset(end);
    _position = end;
    return 0;
  }
}
