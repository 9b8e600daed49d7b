/*
 * Find-usages criteria for a CSS rename. It reports its own search type constant and a short title
 * built from a resource pattern and the element's name, and it carries the replacement name passed
 * in at construction.
 */
package oracle.jdevimpl.webapp.css.refactoring;

import java.text.MessageFormat;

import oracle.ide.model.Project;
import oracle.jdeveloper.resource.RefactoringArb;

public class CSSRenameCriteria extends CSSFindUsagesCriteria
{
  public static final int TYPE_CSS_RENAME = -2147481647;
  private String _newName;

  public CSSRenameCriteria(Project project, CSSElement element, String newName, boolean isComment)
  {
    // isComment is handed to the superclass together with the project and element.
    super(project, element, isComment);

    _newName = newName;
  }


  @Override
  public int getSearchType()
  {
    return TYPE_CSS_RENAME;
  }

  @Override
  public String getShortTitle()
  {
    return MessageFormat.format(RefactoringArb.getString(55),
                                   getElement().getName());
  }

  public String getNewName()
  {
   return _newName;
  }
}
