// Stand-in for the IDE's Themes.
package oracle.javatools.ui.themes;

public class Themes
{
}
