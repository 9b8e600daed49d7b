// Stand-in for the IDE's BrowserThread.
package oracle.jdevimpl.runner.oc4j;

public class BrowserThread
{
}
