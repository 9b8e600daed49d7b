// Stand-in for the IDE's JavaScriptRefactoringUtils.
package oracle.ide.javascript.refactoring;

public class JavaScriptRefactoringUtils
{
}
