// Stand-in for the IDE's grammar element definition.
package oracle.bali.xml.grammar;

import java.util.Collection;

public interface ElementDef extends Particle
{
  public String getName();

  public QualifiedName getQualifiedName();

  public Type getType();

  public String getDefaultValue();

  public String getFixedValue();

  public boolean isAbstract();

  public boolean isReference();

  public ElementDef getReferencedElementDef();

  public SubstitutionGroup getSubstitutionGroup();

  public void addToSubstitutionGroup(ElementDef elementDef);

  public void removeFromSubstitutionGroup(ElementDef elementDef);

  public Collection getParentElementDefs();

  public Collection getAttributeDefs();

  public AttributeDef getAttributeDefByName(QualifiedName name);

  public AttributeDef getAttributeDefByName(String name);

  public AttributeDef getAttributeDefByName(String namespace, String name);

  public Collection getElementDefs();

  public ElementDef getElementDefByName(QualifiedName name);

  public ElementDef getElementDefByName(String name);

  public ElementDef getElementDefByName(String namespace, String name);
}
