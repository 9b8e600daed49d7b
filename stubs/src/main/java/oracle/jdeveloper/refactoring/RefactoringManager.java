// Stand-in for the IDE's RefactoringManager.
package oracle.jdeveloper.refactoring;

public class RefactoringManager
{
}
