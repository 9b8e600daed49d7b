// Stand-in for the IDE's PerValidationState.
package oracle.bali.xml.validator;

public class PerValidationState
{
}
