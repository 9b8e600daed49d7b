// Stand-in for the IDE's DependencyUtils.
package oracle.bali.xml.model.dependency;

public class DependencyUtils
{
}
