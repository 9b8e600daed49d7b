// Stand-in for the IDE's grammar annotation.
package oracle.bali.xml.grammar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Annotation
{
  public Annotation(List<String> documentation)
  {
    if (documentation != null)
      _documentation.addAll(documentation);
  }

  public List<String> getDocumentation()
  {
    return Collections.unmodifiableList(_documentation);
  }

  private final List<String> _documentation = new ArrayList<String>();
}
