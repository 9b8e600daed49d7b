// Stand-in for the IDE's URLChooserAdapter.
package oracle.ide.net;

public class URLChooserAdapter
{
}
