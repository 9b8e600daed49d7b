package oracle.jdevimpl.webapp.faces.backingfile;

/**
 * A method binding whose bound method returns a value, and which says what a newly generated
 * method body returns (the text of a Java expression, e.g. "null" or "\"success\"").
 */
public interface ReturnValueSpecifyingMethodBinding
  extends MethodBinding
{
  /**
   * @return the Java expression a generated method returns.
   */
  String getReturnValue();
}
