// Stand-in for the IDE's opener of the EL expression builder in a dialog: shows the panel and
// lets the handler check and apply the expression when the dialog closes with OK.
package oracle.jdeveloper.el.expressionbuilder;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

import oracle.bali.ewt.dialog.JEWTDialog;

public final class ELExpressionBuilderPanelInvoker
{
  private ELExpressionBuilderPanelInvoker()
  {
  }

  /** Told when the dialog closes with OK; a veto keeps the dialog open. */
  public interface DialogClosingEventHandler
  {
    void handleDialogClosingEvent(JEWTDialog dialog, PropertyChangeEvent event)
      throws PropertyVetoException;
  }

  /** Shows the builder; true when it was closed with OK. */
  public static boolean invokeDialog(ELExpressionBuilderPanel panel, boolean editing,
                                     DialogClosingEventHandler handler)
  {
    return run(panel, handler);
  }

  public static boolean invokeMethodsDialog(ELMethodsExpressionBuilderPanel panel, boolean editing,
                                            DialogClosingEventHandler handler)
  {
    return run(panel, handler);
  }

  private static boolean run(ELExpressionBuilderPanel panel,
                             final DialogClosingEventHandler handler)
  {
    // buttons OK (1) and Cancel (2)
    final JEWTDialog dialog = JEWTDialog.createDialog(null, "EL", 3);
    dialog.setContent(panel);
    dialog.addVetoableChangeListener(evt -> {
      if (JEWTDialog.isDialogClosingEvent(evt) && handler != null)
      {
        handler.handleDialogClosingEvent(dialog, evt);
      }
    });
    return dialog.runDialog();
  }
}
