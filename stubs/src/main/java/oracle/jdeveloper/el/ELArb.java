// Stand-in for the IDE's ELArb.
package oracle.jdeveloper.el;

public class ELArb
{
}
