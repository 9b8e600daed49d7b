// Stand-in for the IDE's DefaultMethod.
package oracle.jdeveloper.el;

public class DefaultMethod
{
}
