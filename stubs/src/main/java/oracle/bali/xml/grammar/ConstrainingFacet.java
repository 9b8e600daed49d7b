// Stand-in for the IDE's simple type facet.
package oracle.bali.xml.grammar;

import java.util.Collection;

public interface ConstrainingFacet
{
  public int getFacetID();

  public String getConstraintValue();

  public Collection<String> getEnumerationValues();
}
