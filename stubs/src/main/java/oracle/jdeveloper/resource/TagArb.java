// Stand-in for the IDE's TagArb.
package oracle.jdeveloper.resource;

public class TagArb
{
}
