// Stand-in for the IDE's IdeArb.
package oracle.ide.resource;

public class IdeArb
{
}
