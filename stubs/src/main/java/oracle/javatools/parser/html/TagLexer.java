// Stand-in for the IDE's HTML tag lexer.
package oracle.javatools.parser.html;

import oracle.javatools.parser.AbstractLexer;

public class TagLexer extends AbstractLexer
{
  private boolean _embeddedTags;
  private boolean _jsp;
  private boolean _slash;
  private boolean _skipSymbols;

  public void setRecognizeEmbeddedTags(boolean b)
  {
    _embeddedTags = b;
  }

  public void setRecognizeJSP(boolean b)
  {
    _jsp = b;
  }

  public void setRecognizeSlash(boolean b)
  {
    _slash = b;
  }

  public void setSkipSymbols(boolean b)
  {
    _skipSymbols = b;
  }

  // Moves past the name or value at the position and returns where it ends.
  public int skipNameOrValue(boolean value)
  {
    return getPosition();
  }
}
