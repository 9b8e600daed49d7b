// Stand-in for the IDE's ElementEndContext.
package javax.ide.extension;

public class ElementEndContext
{
}
