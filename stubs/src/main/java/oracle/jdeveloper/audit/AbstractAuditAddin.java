// Stand-in for the IDE's base add-in that registers audit analyzers.
package oracle.jdeveloper.audit;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Addin;

public abstract class AbstractAuditAddin
  implements Addin
{
  private static final List<Class> ANALYZERS = new ArrayList<Class>();

  public abstract Class[] getAnalyzers();

  public void initialize()
  {
    Class[] analyzers = getAnalyzers();
    if (analyzers != null)
    {
      synchronized (ANALYZERS)
      {
        for (Class analyzer : analyzers)
        {
          if (!ANALYZERS.contains(analyzer))
          {
            ANALYZERS.add(analyzer);
          }
        }
      }
    }
  }

  /** The analyzer classes registered by the audit add-ins initialized so far. */
  public static List<Class> getRegisteredAnalyzers()
  {
    synchronized (ANALYZERS)
    {
      return new ArrayList<Class>(ANALYZERS);
    }
  }
}
