// Stand-in for the IDE's grammar simple type.
package oracle.bali.xml.grammar;

import java.util.Collection;
import java.util.List;

public interface SimpleType extends Type
{
  public SimpleType getPrimitiveType();

  public SimpleType getListItemType();

  public List getUnionMemberTypes();

  public Collection<ConstrainingFacet> getConstrainingFacets();

  public void validateValue(String value) throws GrammarException;
}
