// Stand-in for the IDE's ElementVisitor.
package javax.ide.extension;

public class ElementVisitor
{
}
