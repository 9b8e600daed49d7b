/*
 * String property editor whose custom editor is a LocalePanel seeded with the current text. When
 * the hosting dialog reports that it is closing, the wrapper copies the panel's value back through
 * setAsText, so edits take effect only on close.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;

public class LocaleStringPropertyEditor extends StringPropertyEditor
{
  public LocaleStringPropertyEditor()
  {
    super();
  }

  public boolean supportsCustomEditor()
  {
    return true;
  }


  public Component getCustomEditor()
  {
    LocalePanel localePanel = new LocalePanel();
    localePanel.setValue(this.getAsText());
    return new LocalePanelWrapper(localePanel);
  }

  private final class LocalePanelWrapper 
    extends JPanel 
    implements VetoableChangeListener
  {
    private final LocalePanel m_LocalePanel;

    public LocalePanelWrapper(final LocalePanel localePanel)
    {
      super();
      m_LocalePanel = localePanel;
      this.setLayout(new BorderLayout());
      this.add(localePanel, BorderLayout.CENTER);
    }

    public void vetoableChange(PropertyChangeEvent evt)
            throws PropertyVetoException
    {
      if (JEWTDialog.isDialogClosingEvent(evt))
      {
        // If no list selection changed, the panel returns its original text, so closing without
        // edits writes the same value back.
        setAsText(m_LocalePanel.getValue());
      }
    }
  }
}
