// Stand-in for the IDE's EL completion on a text component: holds the popup of completions (the
// variables the registered providers offer) that it shows for the field.
package oracle.jdeveloper.el;

import javax.swing.JList;
import javax.swing.text.JTextComponent;

import oracle.ide.Context;

import org.w3c.dom.Node;

public class ELInsightTextDecorator
{
  private final JTextComponent _component;
  private final Context _context;
  private final Node _location;
  private final ELType _type;
  private final boolean _editingBodyOfExpression;
  private final PopupHandler _popupHandler = new PopupHandler();

  public ELInsightTextDecorator(JTextComponent component, Context context, Node location,
                                ELType type, boolean editingBodyOfExpression)
  {
    _component = component;
    _context = context;
    _location = location;
    _type = type;
    _editingBodyOfExpression = editingBodyOfExpression;
  }

  public PopupHandler getPopupHandler()
  {
    return _popupHandler;
  }

  /** The popup of completions of an EL text component. */
  public static class PopupHandler
  {
    private final JList<Object> _insightList = new JList<Object>();
    private boolean _alignWithField;

    public JList<Object> getInsightList()
    {
      return _insightList;
    }

    public void setAlignWithField(boolean align)
    {
      _alignWithField = align;
    }
  }
}
