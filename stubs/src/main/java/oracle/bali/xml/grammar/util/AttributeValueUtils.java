// Stand-in for the IDE's attribute value helpers.
package oracle.bali.xml.grammar.util;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ConstrainingFacet;
import oracle.bali.xml.grammar.SimpleType;

public class AttributeValueUtils
{
  private AttributeValueUtils()
  {
  }

  /**
   * The enumerated values the attribute's type allows (union members included), in order.
   */
  public static Set getAttributeValues(AttributeDef attributeDef)
  {
    Set<String> values = new LinkedHashSet<String>();
    if (attributeDef != null)
      _collect(attributeDef.getType(), values, 0);
    return values;
  }

  private static void _collect(SimpleType type, Set<String> values, int depth)
  {
    if (type == null || depth > 16)
      return;
    Collection<ConstrainingFacet> facets = type.getConstrainingFacets();
    if (facets != null)
    {
      for (ConstrainingFacet facet : facets)
      {
        Collection<String> enumValues = facet.getEnumerationValues();
        if (enumValues != null)
          values.addAll(enumValues);
      }
    }
    List members = type.getUnionMemberTypes();
    if (members != null)
    {
      for (Object m : members)
      {
        if (m instanceof SimpleType)
          _collect((SimpleType)m, values, depth + 1);
      }
    }
  }
}
