// Stand-in for the IDE's KeyStrokeOptions.
package oracle.ide.keyboard;

public class KeyStrokeOptions
{
}
