// Stand-in for the IDE's Java coding style options: they keep what they are set to, and start at the
// plain defaults of a new install (4-space indent, braces on the same line, a space before an opening
// brace and after a comma or colon, none before a semicolon, one blank line before a method).
package oracle.jdeveloper.style;

public class CodingStyleOptions
{
  private int _indentSize = 4;
  private int _blockBracePosition = 0;
  private boolean _spaceBeforeSemicolon = false;
  private boolean _spaceBeforeOpenBrace = true;
  private boolean _spaceAfterColon = true;
  private boolean _spaceAfterComma = true;
  private int _blanklinesBeforeMethod = 1;

  public CodingStyleOptions()
  {
  }

  public int getIndentSize()
  {
    return _indentSize;
  }

  public void setIndentSize(int indentSize)
  {
    _indentSize = indentSize;
  }

  /** 0 puts a block's opening brace on the same line. */
  public int getBlockBracePosition()
  {
    return _blockBracePosition;
  }

  public void setBlockBracePosition(int position)
  {
    _blockBracePosition = position;
  }

  public boolean getSpaceBeforeSemicolon()
  {
    return _spaceBeforeSemicolon;
  }

  public void setSpaceBeforeSemicolon(boolean b)
  {
    _spaceBeforeSemicolon = b;
  }

  public boolean getSpaceBeforeOpenBrace()
  {
    return _spaceBeforeOpenBrace;
  }

  public void setSpaceBeforeOpenBrace(boolean b)
  {
    _spaceBeforeOpenBrace = b;
  }

  public boolean getSpaceAfterColon()
  {
    return _spaceAfterColon;
  }

  public void setSpaceAfterColon(boolean b)
  {
    _spaceAfterColon = b;
  }

  public boolean getSpaceAfterComma()
  {
    return _spaceAfterComma;
  }

  public void setSpaceAfterComma(boolean b)
  {
    _spaceAfterComma = b;
  }

  public int getBlanklinesBeforeMethod()
  {
    return _blanklinesBeforeMethod;
  }

  public void setBlanklinesBeforeMethod(int n)
  {
    _blanklinesBeforeMethod = n;
  }
}
