// Stand-in for the IDE's HashStructureHook.
package oracle.ide.extension;

public class HashStructureHook
{
}
