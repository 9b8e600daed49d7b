// Stand-in for the IDE's ModelArb.
package oracle.ide.resource;

public class ModelArb
{
}
