/*
 * Supplies the English texts, by key, for the faces-config editor's tabs, columns and no-model
 * message, and for the new managed bean dialog's title, labels and input errors, through
 * ListResourceBundle's getContents.
 */
package oracle.jdevimpl.webapp.faces.config.flateditor;

import java.util.ListResourceBundle;

/**
 * Texts of the faces-config editor and of the transactions made on faces-config models.
 */
public class FacesConfigEditorBundle
  extends ListResourceBundle
{
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each entry is a key/text pair; getTranslatedString shows the key itself for any key missing
   * here, and validateInput returns the NEW_MANAGED_BEAN error keys that are then translated from
   * this table.
   */
  private static final Object[][] contents =
  {
    { "TRANS_ADD_MANAGED_BEAN", "Add Managed Bean" },
    { "TAB_MANAGED_BEANS", "Managed Beans" },
    { "TAB_REFERENCED_BEANS", "Referenced Beans" },
    { "TAB_NAVIGATION_RULES", "Navigation Rules" },
    { "TAB_CONVERTERS", "Converters" },
    { "TAB_VALIDATORS", "Validators" },
    { "COLUMN_NAME", "Name" },
    { "COLUMN_CLASS", "Class" },
    { "COLUMN_SCOPE", "Scope" },
    { "COLUMN_FROM_VIEW_ID", "From View ID" },
    { "COLUMN_FROM_OUTCOME", "From Outcome" },
    { "COLUMN_ID", "ID" },
    { "NO_FACES_CONFIG", "The file is not a faces-config file of the project." },
    { "NEW_MANAGED_BEAN_TITLE", "Create Managed Bean" },
    { "NEW_MANAGED_BEAN_NAME", "Name:" },
    { "NEW_MANAGED_BEAN_CLASS", "Class:" },
    { "NEW_MANAGED_BEAN_SCOPE", "Scope:" },
    { "NEW_MANAGED_BEAN_NAME_MISSING", "Enter a name for the managed bean." },
    { "NEW_MANAGED_BEAN_NAME_INVALID", "The managed bean name must be a Java identifier." },
    { "NEW_MANAGED_BEAN_NAME_USED", "A managed bean of this name already exists." },
    { "NEW_MANAGED_BEAN_CLASS_INVALID", "Enter the fully qualified name of the managed bean's class." },
  };
}
