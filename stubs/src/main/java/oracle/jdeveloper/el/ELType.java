// Stand-in for the IDE's ELType.
package oracle.jdeveloper.el;

public class ELType
{
}
