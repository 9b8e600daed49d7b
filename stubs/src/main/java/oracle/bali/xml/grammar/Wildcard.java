// Stand-in for the IDE's grammar wildcard (any element / any attribute).
package oracle.bali.xml.grammar;

import java.util.List;

public interface Wildcard extends Particle
{
  public int getVariety();

  public List getNamespaceConstraintList();
}
