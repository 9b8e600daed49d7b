// Stand-in for the IDE's wizard: the gallery calls isAvailable(context) and invoke(context).
package oracle.ide.wizard;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.util.MenuSpec;

public class Wizard
{
  public static final String LEGACY_PARAMS_KEY = "oracle.ide.wizard.Wizard.LegacyParams";

  public boolean invoke(Context context)
  {
    return false;
  }

  public boolean isAvailable(Context context)
  {
    return true;
  }

  public String getShortLabel()
  {
    return getClass().getName();
  }

  public String getLongLabel()
  {
    return getShortLabel();
  }

  public Icon getIcon()
  {
    return null;
  }

  public MenuSpec getMenuSpecification()
  {
    return null;
  }

  /** The parameters the wizard was invoked with (kept in the context). */
  public static String[] getLegacyParams(Context context)
  {
    Object o = context != null ? context.getProperty(LEGACY_PARAMS_KEY) : null;
    return o instanceof String[] ? (String[]) o : null;
  }

  public static void setLegacyParams(Context context, String[] params)
  {
    if (context != null)
    {
      context.setProperty(LEGACY_PARAMS_KEY, params);
    }
  }
}
