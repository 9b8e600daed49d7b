// Stand-in for the IDE's grammar attribute definition.
package oracle.bali.xml.grammar;

public interface AttributeDef extends GrammarComponent
{
  public String getName();

  public QualifiedName getQualifiedName();

  public boolean isReference();

  public AttributeDef getReferencedAttributeDef();

  public boolean isRequired();

  public String getDefaultValue();

  public String getFixedValue();

  public SimpleType getType();
}
