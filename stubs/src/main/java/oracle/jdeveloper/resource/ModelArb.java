// Stand-in for the IDE's ModelArb.
package oracle.jdeveloper.resource;

public class ModelArb
{
}
