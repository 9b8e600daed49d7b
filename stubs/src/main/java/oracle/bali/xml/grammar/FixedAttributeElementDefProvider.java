// Stand-in for the IDE's provider of fixed-attribute element variants.
package oracle.bali.xml.grammar;

import java.util.Collection;

public interface FixedAttributeElementDefProvider
{
  public QualifiedName getFixedAttributeName();

  public Collection getFixedAttributeElementDefs();

  public FixedAttributeElementDef getFixedAttributeElementDef(String value);
}
