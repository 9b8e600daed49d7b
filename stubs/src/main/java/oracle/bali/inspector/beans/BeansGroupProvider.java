// Stand-in for the IDE's provider of the group a property belongs to.
package oracle.bali.inspector.beans;

import oracle.bali.inspector.PropertyGroup;

public interface BeansGroupProvider
{
  PropertyGroup getGroup(String propertyName, Class propertyType);
}
