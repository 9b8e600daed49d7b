package oracle.jdevimpl.webapp.common.controls;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import oracle.ide.Ide;
import oracle.javatools.controls.completionfield.CompletionTextField;
import oracle.javatools.ui.ExtendedTextField;
import oracle.javatools.ui.ghost.GhostPalette;
import oracle.javatools.ui.ghost.GhostPointingPalette;
import oracle.javatools.ui.ghost.UIConstants;

/**
 * Shows a small palette that points at a spot on a component and collects one line of text, either
 * blocking through a modal dialog or reporting through an InputCallback.
 */
public class TextInputPanel {

  public TextInputPanel() {
    this(null);
  }

  public TextInputPanel(String prompt) {
    m_Prompt = prompt;
  }

  public final String getText(Component comp, int x, int y, String initialText) {
    return getText(comp, x, y, initialText, -1);
  }

  public final String getText(Component comp, int x, int y,
                              String initialText, int caretPosition) {
    return getText(comp, x, y, true, initialText, caretPosition);
  }

  /**
   * Non-blocking variant: returns at once, and the result arrives later through callback.setText
   * or callback.canceled.
   */
  protected void getText(
    final InputCallback callback,
    final JTextField textField,
    JComponent aditionalComponent,
    Component comp, int x, int y,
    boolean topAligned, final String initialText, final int caretPosition) {

    final GhostPointingPalette inputPanel = new GhostPointingPalette();
    // Single-element array so the anonymous listeners can share and flip one flag; it stops the
    // ancestor listener from sending a second cancel after Escape.
    final boolean[] callbackNotified = new boolean[] { false };
    // Global focus listeners added below, kept so they can be removed when the palette goes away.
    final PropertyChangeListener[] focusListeners = new PropertyChangeListener[2];

    if (m_Prompt != null && m_Prompt.length() > 0) {
      inputPanel.setTitle(m_Prompt);
      inputPanel.setCloseVisible(true);
    } else
      inputPanel.setCloseVisible(false);

    /**
     * if text field is instanceof of CompletionTextField,
     * we need to close the text field when focus moves to a popup
     * that is not child of the text editing popup
     */
    final CompletionTextField completionTextField;
    // The casts through Object let the instanceof test compile even when the declared type is not
    // known to be related to CompletionTextField.
    if ((Object)textField instanceof CompletionTextField) {
      completionTextField = (CompletionTextField)(Object)textField;
    } else {
      completionTextField = null;
    }

    // Built-in hide-on-lose-focus is turned off because the completion popup takes focus; the
    // focus listener below decides instead, and ignores focus moves while insight is showing.
    if(completionTextField != null){

      //we need to close the text field when focus moves to a
      //window that is not the same as the text editing popup
      inputPanel.setHideOnLoseFocus(false);
      KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      focusManager.addPropertyChangeListener(
        focusListeners[0] = new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent e) {

            final Component c =(Component) e.getNewValue();

            if(!completionTextField.getPopupHandler().isInsightVisible() && //insight not shown
               (e.getNewValue() != null)  &&
               e.getNewValue() != SwingUtilities.windowForComponent(inputPanel) && //new foucus owner is not the input panel
               !SwingUtilities.isDescendingFrom(c,inputPanel)){ //isdescending

              KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
              // The listener is global to the focus manager, so it removes itself before
              // cancelling; the ancestor listener below also removes it when the palette goes away.
              focusManager.removePropertyChangeListener(this);
              cancelInput(inputPanel, callback);
            }
          }
        }
        );
    }

    /**
     * If text field is instanceof ExtendedTextField, the Larger Text Area popup
     * will be proccessed accordingly.
     */
    final ExtendedTextField extendedTextField;
    // A focus move into the Larger Text Area window or its children must not count as leaving, so
    // both are excluded alongside the input panel itself.
    if(textField instanceof ExtendedTextField){
      extendedTextField = (ExtendedTextField)textField;
    }else{
      extendedTextField = null;
    }

    if(extendedTextField != null){

      //we need to close the text field when focus moves to a
      //window that is not the same as the text editing popup
      inputPanel.setHideOnLoseFocus(false);
      KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      focusManager.addPropertyChangeListener(
        focusListeners[1] = new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent e) {

            final Component c =(Component) e.getNewValue();

            //input panel is closed when focus is transfered to a completely different component
              if(c != null && //new focus owner is valid
               c != SwingUtilities.windowForComponent(inputPanel) && //new foucus owner is not the input panel
               !SwingUtilities.isDescendingFrom(c,inputPanel) //isdescending
               //not a descendent of the Larger Text Area dialog
               && c != SwingUtilities.windowForComponent(extendedTextField.getLargerTextArea()) //not same window
               && !SwingUtilities.isDescendingFrom(c,extendedTextField.getLargerTextArea()) //does not descend from it
               ){
              KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
              focusManager.removePropertyChangeListener(this);
              cancelInput(inputPanel, callback);
            }
          }
        }
        );
    }
    inputPanel.setResizable(false);
    inputPanel.setLook(UIConstants.Look.LIGHT);
    Dimension textSize = textField.getPreferredSize();
    // Keeps the field's natural height but fixes its width at the width field (300 by default).
    textField.setPreferredSize(new Dimension(width, textSize.height));
    textField.putClientProperty(UIConstants.VETO_HIERARCHY_CONVERSION, Boolean.TRUE);
    
    final JPanel layoutPanel = new JPanel(new GridBagLayout());
    // use grid bag layout to put text field & aditional components together
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.LINE_START;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = 3;
    constraints.insets = new Insets(0,0,0,0);
    constraints.ipadx = 0;
    constraints.ipady = 0;
    layoutPanel.add(textField, constraints);
    
    // The text field spans three columns in row 0; the extra component goes under it in row 1.
    if (aditionalComponent != null) {
      // place component in the second row
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.gridwidth = 1;
      constraints.weightx = 1;
      constraints.gridy = 1;
      layoutPanel.add(aditionalComponent, constraints);
    }
    
    inputPanel.add(layoutPanel);
    // Pack must run before getPopupLocation, because that method reads the palette height.
    inputPanel.setPointing((JComponent)comp, new Point(x, y));
    inputPanel.pack();
    inputPanel.setLocation(getPopupLocation(comp, x, y, topAligned, inputPanel));
    textField.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent event) {
        // Seeds the initial text only while the field is blank, so regaining focus does not
        // overwrite what the user typed.
        if (textField.getText().trim().length() == 0) {
          textField.setText(initialText);
          // A caret position of -1 means select all; any other value is clamped into 0..length,
          // e.g. 50 with "abc" gives 3.
          if (caretPosition == -1){
            textField.selectAll();
          }
          
          else {
            int validCaret = Math.min(Math.max(0, caretPosition), initialText.length());
            textField.setCaretPosition(validCaret);
            textField.moveCaretPosition(validCaret);
          }
        }
      }


      public void focusLost(FocusEvent evetn) {
      }
    });

    textField.addKeyListener(new KeyAdapter() {

      public void keyPressed(KeyEvent e) {
        //ignore keys while an insight window is visible
        if (completionTextField != null &&
          completionTextField.getPopupHandler().isInsightVisible() ){
          return;
        }

        // Enter commits the current text; the callbackNotified flag is set first, so the later
        // ancestor change does not send canceled after setText.
        if (e.getKeyChar() == KeyEvent.VK_ENTER) {
          callbackNotified[0] = true;
          finishInput(inputPanel, callback, textField.getText());
        }

        else if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
          textField.setText("");
          callbackNotified[0] = true;
          cancelInput(inputPanel, callback);
        }
      }
    }
    );
    // Palette is shown on the main window's layered pane, so positions come from getPopupLocation,
    // which works relative to that window.
    inputPanel.show(Ide.getMainWindow().getLayeredPane(), false, false);

    // Any ancestor change, such as the palette being removed or closed, removes the global focus
    // listeners and counts as a cancel unless the callback has already been notified.
    inputPanel.addPropertyChangeListener("ancestor", new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        focusManager.removePropertyChangeListener(focusListeners[0]);
        focusManager.removePropertyChangeListener(focusListeners[1]);
        if (!callbackNotified[0]) {
          callbackNotified[0] = true;
          callback.canceled();
        }
      }
    }
    );
  }

  /**
   * The callback is notified first and hiding is deferred, so the palette is not taken apart
   * during the key or focus event that called this.
   */
  private void cancelInput(final GhostPalette inputPanel, InputCallback callback) {
    callback.canceled();

    SwingUtilities.invokeLater(
      new Runnable() {
      public void run() {
        inputPanel.hidePanel();
      }
    }
    );
  }

  private void finishInput(final GhostPalette inputPanel, InputCallback callback, String text) {
    callback.setText(text);

    SwingUtilities.invokeLater(
      new Runnable() {
      public void run() {
        inputPanel.hidePanel();
      }
    }
    );
  }

  /**
   * Blocking variant: a modal undecorated dialog holds the palette, and setVisible(true) does not
   * return until the dialog closes. Escape clears the field, so it returns an empty string; Enter
   * or losing focus returns the typed text.
   */
  public final String getText(Component comp, int x, int y,
                              boolean topAligned, final String initialText,
                              final int caretPosition) {
    final JDialog popup = new JDialog(Ide.getMainWindow(), true);

    final GhostPalette inputPanel = new GhostPalette();

    if (m_Prompt != null && m_Prompt.length() > 0) {
      inputPanel.setTitle(m_Prompt);
      inputPanel.setCloseVisible(true);
    } else
      inputPanel.setCloseVisible(false);

    inputPanel.setResizable(false);
    final JTextField m_TextEditingField = new JTextField();
    Dimension textSize = m_TextEditingField.getPreferredSize();
    m_TextEditingField.setPreferredSize(new Dimension(width, textSize.height));
    m_TextEditingField.putClientProperty(UIConstants.VETO_HIERARCHY_CONVERSION, Boolean.TRUE);

    inputPanel.add(m_TextEditingField);
    inputPanel.setLook(UIConstants.Look.LIGHT);
    inputPanel.pack();
    Point invokerOrigin = comp.getLocationOnScreen();
    // When not top-aligned, the popup is raised by the height field (30 by default), not by the
    // measured panel height.
    if (!topAligned)
      y -= height;

    JPanel emptyPanel = new JPanel();
    // An empty panel the size of the packed palette gives the dialog its size; the palette itself
    // is painted on the dialog's layered pane once the window opens.
    emptyPanel.setPreferredSize(new Dimension(inputPanel.getWidth(), inputPanel.getHeight()));
    popup.setLocation(invokerOrigin.x+x, invokerOrigin.y+y);
    popup.add(emptyPanel);
    popup.setBackground(null);
    popup.setUndecorated(true);
    popup.pack();
    m_TextEditingField.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent event) {
        if (m_TextEditingField.getText().trim().length() == 0) {
          m_TextEditingField.setText(initialText);
          if (caretPosition == -1)
            m_TextEditingField.selectAll();
          else {
            int validCaret = Math.min(Math.max(0, caretPosition), initialText.length());
            m_TextEditingField.setCaretPosition(validCaret);
          }
        }
      }


      public void focusLost(FocusEvent evetn) {
        popup.dispose();
        popup.setVisible(false);
      }
    });

    m_TextEditingField.addKeyListener(new KeyAdapter() {

      public void keyPressed(KeyEvent e) {
        if (e.getKeyChar() == KeyEvent.VK_ENTER) {
          popup.dispose();
          popup.setVisible(false);

        }

        else if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
          m_TextEditingField.setText("");
          popup.dispose();
          popup.setVisible(false);
        }
      }
    }
    );
    popup.addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        inputPanel.show(popup.getLayeredPane(), false, false);
      }

    }
);
    popup.setVisible(true);

    return m_TextEditingField.getText();

  }

  /**
   * Turns component-relative x,y into a point relative to the main window, then moves it past the
   * pointer tip. Example: with no border and top-aligned, (x,y) becomes (x+5, y+25). Otherwise the
   * popup sits above the point: y - 25 - popup height.
   */
  private static Point getPopupLocation(Component origin, int x, int y,
                                        boolean topAligned,
                                        GhostPalette popup) {
    Point invokerOrigin = origin.getLocationOnScreen();
    Point windowOrigin = Ide.getMainWindow().getLocationOnScreen();
    invokerOrigin.x -= windowOrigin.x;
    invokerOrigin.y -= windowOrigin.y;
    int popupX = invokerOrigin.x + x;
    int popupY = invokerOrigin.y + y;
    if (!topAligned) {
      // x-offset for the pointing part in the popup
      int xOffset = 5;
      // y-offset for the pointing part in the popup
      int yOffset = 25;
      // add insets as space around pointing indicator
      Border border = popup.getBorder();
      if (border != null) {
        Insets insets = border.getBorderInsets(popup);
        xOffset += insets.left;
        yOffset += insets.top + insets.bottom;
      }
      popupX += xOffset;
      popupY -= yOffset + popup.getHeight();
    } else {
      // x-offset for the pointing part in the popup
      int xOffset = 5;
      // y-offset for the pointing part in the popup
      int yOffset = 25;
      // add insets as space around pointing indicator
      Border border = popup.getBorder();
      if (border != null) {
        Insets insets = border.getBorderInsets(popup);
        xOffset += insets.left;
        yOffset += insets.top;
      }
      popupX += xOffset;
      popupY += yOffset;
    }
    return new Point(popupX, popupY);
  }

  private int width = 300;

  private int height = 30;

  private String m_Prompt;

  public interface InputCallback {
    public void canceled();

    public void setText(String text);
  }
}
