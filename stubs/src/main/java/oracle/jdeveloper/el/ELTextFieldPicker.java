// Stand-in for the IDE's ELTextFieldPicker.
package oracle.jdeveloper.el;

public class ELTextFieldPicker
{
}
