// Stand-in for the IDE's AbstractSearchCriteria.
package oracle.jdeveloper.refactoring.model;

public class AbstractSearchCriteria
{
}
