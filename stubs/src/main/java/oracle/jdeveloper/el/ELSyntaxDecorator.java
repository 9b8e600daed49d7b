// Stand-in for the IDE's EL syntax colouring of a text component; the stand-in leaves the
// component's look as it is.
package oracle.jdeveloper.el;

import javax.swing.text.JTextComponent;

import oracle.ide.Context;

import org.w3c.dom.Node;

public final class ELSyntaxDecorator
{
  private ELSyntaxDecorator()
  {
  }

  public static void decorate(JTextComponent component, Context context, Node location,
                              ELType type, boolean editingBodyOfExpression)
  {
  }
}
