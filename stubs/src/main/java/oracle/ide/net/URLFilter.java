// Stand-in for the IDE's URLFilter.
package oracle.ide.net;

public interface URLFilter
{
}
