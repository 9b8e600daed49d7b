// Stand-in for the IDE's ELSyntaxDecorator.
package oracle.jdeveloper.el;

public class ELSyntaxDecorator
{
}
