// Stand-in for the IDE's URLDataProvider.
package oracle.ide.category;

public class URLDataProvider
{
}
