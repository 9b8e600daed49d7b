// Stand-in for the IDE's JavaScriptGotoDeclController2.
package oracle.ide.javascript.refactoring2;

public class JavaScriptGotoDeclController2
{
}
