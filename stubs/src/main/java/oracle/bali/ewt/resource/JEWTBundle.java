// Stand-in for the IDE's UI-kit resource bundle: it answers each key with the key itself.
package oracle.bali.ewt.resource;

import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

public class JEWTBundle extends ResourceBundle
{
  protected Object handleGetObject(String key)
  {
    return key;
  }

  public Enumeration<String> getKeys()
  {
    return Collections.emptyEnumeration();
  }
}
