// Stand-in for the IDE's grammar type.
package oracle.bali.xml.grammar;

public interface Type extends GrammarComponent
{
  public String getName();

  public boolean isAbstract();

  public Type getBaseType();

  public int getDerivationMethod();

  public int getVariety();
}
