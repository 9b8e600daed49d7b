// Stand-in for the IDE's ChangeEventSource.
package oracle.ide.config;

public class ChangeEventSource
{
}
