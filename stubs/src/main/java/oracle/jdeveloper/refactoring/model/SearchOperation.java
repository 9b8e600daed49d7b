// Stand-in for the IDE's SearchOperation.
package oracle.jdeveloper.refactoring.model;

public class SearchOperation
{
}
