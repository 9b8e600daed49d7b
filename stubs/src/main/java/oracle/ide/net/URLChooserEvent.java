// Stand-in for the IDE's URLChooserEvent.
package oracle.ide.net;

public class URLChooserEvent
{
}
