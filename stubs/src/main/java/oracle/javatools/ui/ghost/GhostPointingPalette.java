// Stand-in for the IDE's GhostPointingPalette.
package oracle.javatools.ui.ghost;

public class GhostPointingPalette
{
}
