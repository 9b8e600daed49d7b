// Stand-in for the IDE's DefaultProperty.
package oracle.jdeveloper.el;

public class DefaultProperty
{
}
