package oracle.jdevimpl.webapp.css.refactoring;

import java.text.MessageFormat;

import oracle.ide.model.Project;
import oracle.jdeveloper.refactoring.model.AbstractSearchCriteria;
import oracle.jdeveloper.resource.RefactoringArb;

public class CSSFindUsagesCriteria extends AbstractSearchCriteria
{
  /**
   * Search type reported by every instance of these criteria.
   */
  public static final int TYPE_CSS_FIND_USAGES = 2000;

  /**
   * Create a new FindUsagesCriteria object
   *
   * @param project the project on which the search will be applied
   * @param element the CSS element whose usages are searched
   * @param searchInComments whether comments are searched as well
   */
  public CSSFindUsagesCriteria(Project project, CSSElement element, boolean searchInComments)
  {
    // The arguments are stored as given, and none of them is checked for null.
    _project    = project;
    _namedElement    = element;
    _searchInComments = searchInComments;
  }

  public int getSearchType()
  {
    return TYPE_CSS_FIND_USAGES;
  }

  public String getShortTitle()
  {
    // The short title is built from a resource pattern with the element name as its only argument,
    // so getShortTitle needs a non-null element.
    String uid = RefactoringArb.getString(50);
    return MessageFormat.format(uid, new Object[]
                                {getElement().getName()});
  }

  public final Project getProject()
  {
    return _project;
  }

  public final CSSElement getElement()
  {
    return _namedElement;
  }

  public final boolean isSearchInComments()
  {
    return _searchInComments;
  }

  private Project _project;
  private CSSElement  _namedElement;
  private boolean _searchInComments;
}
