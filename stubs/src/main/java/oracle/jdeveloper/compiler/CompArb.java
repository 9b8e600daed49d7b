// Stand-in for the IDE's CompArb.
package oracle.jdeveloper.compiler;

public class CompArb
{
}
