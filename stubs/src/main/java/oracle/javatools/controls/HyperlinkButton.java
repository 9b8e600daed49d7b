// Stand-in for the IDE's HyperlinkButton.
package oracle.javatools.controls;

public class HyperlinkButton
{
}
