/*
 * Static name checks for vetoable property changes: on an invalid tag, class or attribute name
 * each shows a modal error dialog and then throws PropertyVetoException, so the change is
 * rejected.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import oracle.jdeveloper.java.legacy.JotNames;

/**
 * Validates bean data, showing an error and vetoing the change when invalid.
 */
public class Validator {
  public Validator() {
  }

  /**
   * Uses the same identifier test as isValidAttribute; only the message differs.
   */
  public static void isValidName(String name, JComponent comp, PropertyChangeEvent evt)
    throws PropertyVetoException
  {
    if (!(JotNames.isValidIdentifier(name)))
      showError(comp, "Invalid Tag Name.", evt);
  }

  public static void isValidClassName(String classname, JComponent comp, PropertyChangeEvent evt) throws PropertyVetoException {
    if (!JotNames.isValidClassName(classname)) {
      showError(comp, "Invalid Class Name.", evt);
    }
  }

  public static void isValidAttribute(String attribute, JComponent comp, PropertyChangeEvent evt) throws PropertyVetoException {
    if (!(JotNames.isValidIdentifier(attribute))) {
      showError(comp, "Invalid Attribute Name.", evt);
    }
  }

  public static void showError(JComponent comp, String msg, PropertyChangeEvent evt) throws PropertyVetoException {
    JOptionPane.showMessageDialog(comp, msg, "JSP Tag Library Error!", JOptionPane.ERROR_MESSAGE);
    // Thrown after the modal dialog closes, so the user reads the message before the veto reaches
    // the caller.
    throw new PropertyVetoException("no", evt);
  }
}
