// Stand-in for the IDE's ModelValidationContext.
package oracle.bali.xml.model;

public class ModelValidationContext
{
}
