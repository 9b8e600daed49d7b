// Stand-in for the IDE's URLFactory.
package oracle.ide.net;

public class URLFactory
{
}
