// Stand-in for the IDE's Colors.
package oracle.javatools.ui;

public class Colors
{
}
