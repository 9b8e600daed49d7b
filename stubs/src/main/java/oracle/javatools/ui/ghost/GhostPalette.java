// Stand-in for the IDE's GhostPalette.
package oracle.javatools.ui.ghost;

public class GhostPalette
{
}
