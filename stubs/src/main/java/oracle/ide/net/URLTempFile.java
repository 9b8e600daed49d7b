// Stand-in for the IDE's URLTempFile.
package oracle.ide.net;

public class URLTempFile
{
}
