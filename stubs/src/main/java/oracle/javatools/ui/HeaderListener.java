// Stand-in for the IDE's HeaderListener.
package oracle.javatools.ui;

public class HeaderListener
{
}
