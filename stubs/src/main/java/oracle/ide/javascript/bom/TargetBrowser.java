// Stand-in for the IDE's TargetBrowser.
package oracle.ide.javascript.bom;

public class TargetBrowser
{
}
