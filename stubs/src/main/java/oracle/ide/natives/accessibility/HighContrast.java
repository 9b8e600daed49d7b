// Stand-in for the IDE's HighContrast.
package oracle.ide.natives.accessibility;

public class HighContrast
{
}
