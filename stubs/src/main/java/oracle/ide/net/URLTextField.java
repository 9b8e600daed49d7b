// Stand-in for the IDE's URLTextField.
package oracle.ide.net;

public class URLTextField
{
}
