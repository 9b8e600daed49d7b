// Stand-in for the IDE's element definition variant fixed by one attribute value.
package oracle.bali.xml.grammar;

public interface FixedAttributeElementDef extends ElementDef
{
  public AttributeDef getFixedAttribute();
}
