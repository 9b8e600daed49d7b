// Stand-in for the IDE's HTML document lexer.
package oracle.javatools.parser.html;

import oracle.javatools.parser.AbstractLexer;

public class HTMLLexer extends AbstractLexer
{
  private boolean _embeddedTags;
  private boolean _jsp;
  private boolean _scripts;
  private boolean _styles;
  private int _caret = -1;

  public void setRecognizeEmbeddedTags(boolean b)
  {
    _embeddedTags = b;
  }

  public void setRecognizeJSP(boolean b)
  {
    _jsp = b;
  }

  public void setRecognizeScripts(boolean b)
  {
    _scripts = b;
  }

  public void setRecognizeStyles(boolean b)
  {
    _styles = b;
  }

  public void setCaretPosition(int caret)
  {
    _caret = caret;
  }
}
