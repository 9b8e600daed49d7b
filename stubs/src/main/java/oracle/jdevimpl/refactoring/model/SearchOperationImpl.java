// Stand-in for the IDE's SearchOperationImpl.
package oracle.jdevimpl.refactoring.model;

public class SearchOperationImpl
{
}
