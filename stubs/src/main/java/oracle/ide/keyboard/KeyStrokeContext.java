// Stand-in for the IDE's KeyStrokeContext.
package oracle.ide.keyboard;

public class KeyStrokeContext
{
}
