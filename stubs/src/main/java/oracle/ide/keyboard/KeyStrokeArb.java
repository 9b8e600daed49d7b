// Stand-in for the IDE's KeyStrokeArb.
package oracle.ide.keyboard;

public class KeyStrokeArb
{
}
