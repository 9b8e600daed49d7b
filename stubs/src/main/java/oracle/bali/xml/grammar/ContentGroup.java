// Stand-in for the IDE's grammar content group (sequence, choice, all).
package oracle.bali.xml.grammar;

import java.util.Collection;

public interface ContentGroup extends Particle
{
  public String getName();

  public int getVariety();

  public Collection getComponents();
}
