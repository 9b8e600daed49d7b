/*
 * Holds a url reference from a CSS file as a refactoring element: a short name, a full name and
 * the start and end offsets of the reference, with the type fixed to CSS_FILE_NAME so callers can
 * tell it apart from selector elements.
 */
package oracle.jdevimpl.webapp.css.refactoring;

/**
 * Represent CSS filename element, which correspond to "url" tags within CSS files.
 *
 */

public class CSSFileNameElement extends CSSElement
{

  public CSSFileNameElement(String name, String fullName)
  {
    // Without a position both offsets are 0, so start and end coincide.
    this(name, fullName, 0, 0);
  }

  public CSSFileNameElement(String name, String fullName, int startOffset, int endOffset)
  {
    super();
    _name = name;
    _startOffset = startOffset;
    _endOffset = endOffset;
    _fullName = fullName;
  }  

  public String getName()
  {
    return _name;
  }

  public int getType()
  {
    return _type;
  } 

  public int getStartOffset()
  {
    return _startOffset;
  }
  
  public int getEndOffset()
  {
    return _endOffset;
  }
  
  public String getFullName()
  {
    return _fullName;
  }

  public boolean isCSSFilename()
  {
    return true;
  }

  private int _type = CSSElement.CSS_FILE_NAME;

  private String _name;
  private String _fullName;
  private int _startOffset;
  private int _endOffset;
}
