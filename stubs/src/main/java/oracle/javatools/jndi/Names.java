// Stand-in for the IDE's naming helpers: JNDI does the naming.
package oracle.javatools.jndi;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class Names
{
  public static Context newInitialContext()
  {
    try
    {
      return new InitialContext();
    }
    catch (NamingException e)
    {
      return null;
    }
  }

  // The object bound to the name, or null when there is none.
  public static Object lookup(Context context, String name)
  {
    if (context == null)
      return null;
    try
    {
      return context.lookup(name);
    }
    catch (NamingException e)
    {
      return null;
    }
  }
}
