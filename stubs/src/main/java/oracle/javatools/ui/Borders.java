// Stand-in for the IDE's Borders.
package oracle.javatools.ui;

public class Borders
{
}
