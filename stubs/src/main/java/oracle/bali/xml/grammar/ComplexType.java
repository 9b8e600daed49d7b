// Stand-in for the IDE's grammar complex type.
package oracle.bali.xml.grammar;

import java.util.Collection;

public interface ComplexType extends Type
{
  public Wildcard getAttributeWildcard();

  public Collection getAttributeDefs();

  public ContentGroup getContentGroup();
}
