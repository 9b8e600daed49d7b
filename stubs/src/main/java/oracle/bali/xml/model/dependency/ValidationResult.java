// Stand-in for the IDE's ValidationResult.
package oracle.bali.xml.model.dependency;

public class ValidationResult
{
}
