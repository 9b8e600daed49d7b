// Stand-in for the IDE's databinding handler of "#{...}" (deferred) expression values.
package oracle.bali.xml.gui.base.binding;

public class JSFELDatabindingHandler extends ELDatabindingHandler
{
  public JSFELDatabindingHandler()
  {
  }

  protected char getExpressionChar()
  {
    return '#';
  }
}
