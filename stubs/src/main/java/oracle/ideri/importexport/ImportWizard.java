// Stand-in for the IDE's import wizard interface.
package oracle.ideri.importexport;

import javax.swing.Icon;

import oracle.ide.Context;

public interface ImportWizard
{
  boolean invokeImportWizard(Context context, String[] params);

  default boolean isAvailableAsImportWizard(Context context)
  {
    return true;
  }

  default String getImportWizardName()
  {
    return null;
  }

  default String getImportWizardTooltipText()
  {
    return null;
  }

  default Icon getImportWizardIcon()
  {
    return null;
  }
}
