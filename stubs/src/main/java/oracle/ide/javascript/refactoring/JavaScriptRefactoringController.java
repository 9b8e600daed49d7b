// Stand-in for the IDE's JavaScriptRefactoringController.
package oracle.ide.javascript.refactoring;

public class JavaScriptRefactoringController
{
}
