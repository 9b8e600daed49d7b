// Stand-in for the IDE's TechArb.
package oracle.jdeveloper.resource;

public class TechArb
{
}
