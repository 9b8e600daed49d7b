// Stand-in for the IDE's CompletionTextField.
package oracle.javatools.controls.completionfield;

public class CompletionTextField
{
}
