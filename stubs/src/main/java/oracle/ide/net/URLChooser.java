// Stand-in for the IDE's URLChooser.
package oracle.ide.net;

public class URLChooser
{
}
