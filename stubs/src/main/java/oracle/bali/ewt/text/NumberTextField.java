// Stand-in for the IDE's NumberTextField.
package oracle.bali.ewt.text;

public class NumberTextField
{
}
