// Stand-in for the IDE's URLFilenameFilter.
package oracle.ide.net;

public class URLFilenameFilter
{
}
