// Stand-in for the IDE's URLRefactoringHandler.
package oracle.jdeveloper.refactoring.model;

public class URLRefactoringHandler
{
}
