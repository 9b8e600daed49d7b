// Stand-in for the IDE's ELTextFieldPanel.
package oracle.jdeveloper.el;

public class ELTextFieldPanel
{
}
