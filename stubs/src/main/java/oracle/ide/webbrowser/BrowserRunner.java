// Stand-in for the IDE's BrowserRunner.
package oracle.ide.webbrowser;

public class BrowserRunner
{
}
