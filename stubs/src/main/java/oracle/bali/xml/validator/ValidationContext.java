// Stand-in for the IDE's ValidationContext.
package oracle.bali.xml.validator;

public class ValidationContext
{
}
