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

  /**
   * The elements inside the annotation's application information.
   */
  public List<org.w3c.dom.Element> getAppInfo()
  {
    return Collections.unmodifiableList(_appInfo);
  }

  public void addAppInfo(org.w3c.dom.Element e)
  {
    _appInfo.add(e);
  }

  private final List<String> _documentation = new ArrayList<String>();
  private final List<org.w3c.dom.Element> _appInfo = new ArrayList<org.w3c.dom.Element>();
}
