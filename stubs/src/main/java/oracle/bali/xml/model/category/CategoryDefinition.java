// Stand-in for the IDE's CategoryDefinition.
package oracle.bali.xml.model.category;

public class CategoryDefinition
{
}
