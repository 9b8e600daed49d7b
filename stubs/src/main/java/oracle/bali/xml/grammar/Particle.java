// Stand-in for the IDE's grammar particle (something with occurrence limits in a content model).
package oracle.bali.xml.grammar;

public interface Particle extends GrammarComponent
{
  public int getMinOccurs();

  public int getMaxOccurs();
}
