// Stand-in for the IDE's criteria of a refactoring search.
package oracle.jdeveloper.refactoring.model;

public interface SearchCriteria
{
  int getSearchType();

  String getShortTitle();
}
