// Stand-in for the IDE's JavaScriptFindUsagesController.
package oracle.ide.javascript.refactoring;

public class JavaScriptFindUsagesController
{
}
