// Stand-in for the IDE's ExtendedTextField.
package oracle.javatools.ui;

public class ExtendedTextField
{
}
