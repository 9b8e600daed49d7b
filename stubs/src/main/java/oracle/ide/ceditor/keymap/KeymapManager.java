// Stand-in for the IDE's KeymapManager.
package oracle.ide.ceditor.keymap;

public class KeymapManager
{
}
