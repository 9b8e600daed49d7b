// Stand-in for the IDE's ELTextField.
package oracle.jdeveloper.el;

public class ELTextField
{
}
