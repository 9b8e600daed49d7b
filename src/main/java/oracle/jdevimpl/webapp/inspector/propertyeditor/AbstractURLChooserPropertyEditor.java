/*
 * Gives string properties a custom editor built around a URL chooser that subclasses supply
 * through createURLChooser. getCustomEditor wraps the chooser in a panel, registers a help topic
 * on that panel and returns it. Acting as a vetoable listener, the panel lets the dialog close
 * only once the chooser approves its selection. It then passes the chooser to dialogClosing so the
 * subclass can read the choice.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.help.HelpSystem;
import oracle.ide.net.URLChooser;

public abstract class AbstractURLChooserPropertyEditor
extends StringPropertyEditor {
  protected abstract URLChooser createURLChooser();

  /**
   * Runs only after approveSelection has returned true; a PropertyVetoException thrown here
   * propagates out of vetoableChange and also keeps the dialog open.
   */
  protected abstract void dialogClosing( URLChooser urlChooser ) throws PropertyVetoException;

  public final boolean supportsCustomEditor() {
    return true;
  }

  public final Component getCustomEditor() {
    URLChooserWrapper urlChooserWrapper = new URLChooserWrapper(createURLChooser());
    HelpSystem.getHelpSystem().registerTopic(urlChooserWrapper, "f1_idedurlchooserfile_html");
    return urlChooserWrapper;
  }

  private final class URLChooserWrapper extends JPanel
  implements VetoableChangeListener {
    private final URLChooser m_URLChooser;

    public URLChooserWrapper( URLChooser urlChooser ) {
      m_URLChooser = urlChooser;
      setLayout(new BorderLayout());
      add(urlChooser, BorderLayout.CENTER);
    }

    public void vetoableChange( PropertyChangeEvent e ) throws PropertyVetoException {
      if (JEWTDialog.isDialogClosingEvent(e)) {
        // A rejected selection vetoes the close, so dialogClosing is not reached.
        if (!m_URLChooser.approveSelection())
          throw new PropertyVetoException("Selection not approved", e);
        dialogClosing(m_URLChooser);
      }
    }

    public void updateUI() {
      int r = m_NumTimes % 2;

      if (r == 0)
        super.updateUI();
      else
        m_HackOn = true;

      m_NumTimes = m_NumTimes + 1;
    }

    public Component[] getComponents() {
      if (!m_HackOn)
        return super.getComponents();

      m_HackOn = false;
      return new Component[0];
    }
  }

  // Every other updateUI call is skipped; the next getComponents call then reports no children
  private static boolean m_HackOn = false;
  /**
   * Both fields are static, so the call count and flag are shared by every wrapper instance, not
   * kept per panel.
   */
  private static int m_NumTimes = 0;
}
