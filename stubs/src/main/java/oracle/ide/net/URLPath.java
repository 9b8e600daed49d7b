// Stand-in for the IDE's URLPath.
package oracle.ide.net;

public class URLPath
{
}
