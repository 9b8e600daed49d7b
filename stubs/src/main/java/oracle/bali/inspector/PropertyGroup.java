// Stand-in for the IDE's property group (a named category of properties).
package oracle.bali.inspector;

import java.util.Locale;

public interface PropertyGroup
{
  String getName(Locale locale);
}
