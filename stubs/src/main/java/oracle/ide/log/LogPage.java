// Stand-in for the IDE's LogPage.
package oracle.ide.log;

public class LogPage
{
}
