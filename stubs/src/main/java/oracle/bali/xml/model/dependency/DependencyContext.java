// Stand-in for the IDE's DependencyContext.
package oracle.bali.xml.model.dependency;

public class DependencyContext
{
}
