// Stand-in for the IDE's ElementStartContext.
package javax.ide.extension;

public class ElementStartContext
{
}
