/*
 * Find-usages criteria used before a safe delete. It never searches comments, because false is
 * passed to the superclass, and it reports its own search type and a title formatted with the
 * element's name.
 */
package oracle.jdevimpl.webapp.css.refactoring;

import java.text.MessageFormat;

import oracle.ide.model.Project;
import oracle.jdeveloper.resource.RefactoringArb;

public class CSSSafeDeleteCriteria extends CSSFindUsagesCriteria
          {
   public static final int TYPE_CSS_SAFE_DELETE = -2147481646;

  public CSSSafeDeleteCriteria(Project project, CSSElement refElement)
  {
    super(project, refElement, false);
    }

  @Override
  public int getSearchType()
            {
    return TYPE_CSS_SAFE_DELETE;
   }

  @Override
  public String getShortTitle()
  {
    return MessageFormat.format(RefactoringArb.getString(131), getElement().getName());
  }
}
