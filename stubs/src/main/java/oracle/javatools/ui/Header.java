// Stand-in for the IDE's Header.
package oracle.javatools.ui;

public class Header
{
}
