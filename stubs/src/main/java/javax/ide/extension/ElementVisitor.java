// Stand-in for the extension API's visitor of a manifest element: told when the element starts
// and when it ends.
package javax.ide.extension;

public abstract class ElementVisitor
{
  public void start(ElementStartContext context)
  {
  }

  public void end(ElementEndContext context)
  {
  }
}
