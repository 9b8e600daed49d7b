// Stand-in for the IDE's lexer token: a token kind and its offsets.
package oracle.javatools.parser;

public class LexerToken
{
  private int _token;
  private int _start;
  private int _end;

  public int getToken()
  {
    return _token;
  }

  public void setToken(int token)
  {
    _token = token;
  }

  public int getStartOffset()
  {
    return _start;
  }

  public void setStartOffset(int start)
  {
    _start = start;
  }

  public int getEndOffset()
  {
    return _end;
  }

  public void setEndOffset(int end)
  {
    _end = end;
  }
}
