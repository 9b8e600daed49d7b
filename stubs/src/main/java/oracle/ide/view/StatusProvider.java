// Stand-in for the IDE's StatusProvider.
package oracle.ide.view;

public interface StatusProvider
{
}
