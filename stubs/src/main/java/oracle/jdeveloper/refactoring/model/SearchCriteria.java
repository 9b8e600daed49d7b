// Stand-in for the IDE's SearchCriteria.
package oracle.jdeveloper.refactoring.model;

public class SearchCriteria
{
}
