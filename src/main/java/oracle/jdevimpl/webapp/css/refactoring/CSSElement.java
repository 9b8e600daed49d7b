package oracle.jdevimpl.webapp.css.refactoring;

/**
 * A CSS element, which have common search attributes.
 */
public abstract class CSSElement 
{

  /**
   * Return a unique string (sans offset) corresponding to the element
   */
  public abstract String getName();

  /**
   * Return a constant value indicating the element type.
   */
  public abstract int getType();

  /**
   * Gets the offset of the start of the element.
   */
  public abstract int getStartOffset();  
  
  /**
   * Gets the offset of the end of the element.
   */
  public abstract int getEndOffset();

  /**
   * Subclasses override the matching predicate to return true; the base answers false for every
   * kind.
   */
  public boolean isCSSFilename()
  {
    return false;
  }

  public boolean isClassSelector()
  {
    return false;
  }  

  public boolean isIdSelector()
  {
    return false;
  }

  public boolean isSelector()
  {
    return false;
  }

  /**
   * Values returned by getType; UNKNOWN is 0.
   */
  public static final int UNKNOWN = 0;

  public static final int CSS_FILE_NAME = 1;

  public static final int CLASS_SELECTOR = 2;

  public static final int ID_SELECTOR = 3;

}
