/*
 * An empty public class in the backing package; it declares no fields, constructors or methods.
 */
package backing;

public class Bound
{
}
