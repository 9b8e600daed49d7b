// Stand-in for the IDE's AbstractLogPage.
package oracle.ide.log;

public class AbstractLogPage
{
}
