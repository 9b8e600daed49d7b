// Stand-in for the IDE's Method.
package oracle.jdeveloper.el;

public class Method
{
}
