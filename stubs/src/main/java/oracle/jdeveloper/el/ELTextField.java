// Stand-in for the IDE's EL text field: a text field for an EL expression of a context and
// location, with its completion popup.
package oracle.jdeveloper.el;

import javax.swing.JTextField;

import oracle.ide.Context;

public class ELTextField extends JTextField
{
  private final Context _context;
  private final Object _location;
  private final ELType _type;
  private final ELInsightTextDecorator.PopupHandler _popupHandler =
    new ELInsightTextDecorator.PopupHandler();

  public ELTextField(Context context, Object location, ELType type)
  {
    _context = context;
    _location = location;
    _type = type;
  }

  public ELInsightTextDecorator.PopupHandler getPopupHandler()
  {
    return _popupHandler;
  }
}
