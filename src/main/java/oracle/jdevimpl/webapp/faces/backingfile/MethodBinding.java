package oracle.jdevimpl.webapp.faces.backingfile;

/**
 * Describes the method a Faces method-binding attribute (action, actionListener, validator, ...)
 * calls: the attribute it belongs to, the method's parameters and its return type. Types are
 * fully qualified class names or primitive names as they are written in source.
 */
public interface MethodBinding
{
  /**
   * @return the name of the attribute (property) the method binding is set on, e.g. "action".
   */
  String getPropertyName();

  /**
   * @return one entry per parameter of the bound method, each a pair {type, name}; an empty
   *         array for a method without parameters.
   */
  String[][] getParameters();

  /**
   * @return the return type of the bound method, "void" when it returns nothing.
   */
  String getReturnType();
}
