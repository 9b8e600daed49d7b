/*
 * Builds a labelled path field with a Browse button and an optional flush checkbox, used to pick a
 * page or file whose path the caller reads back as trimmed text. The constructors chain down to
 * the four-argument one, which fixes the label, whether the flush box is shown, and which
 * relativization the browse action uses. The browse action opens a chooser filtered to JSP include
 * extensions. It writes the chosen file's path into the text field, made relative to the context
 * currently held by the PaletteEditorContext.
 */
package oracle.jdeveloper.palette.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.Ide;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdeveloper.palette.PaletteEditorContext;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.common.html.URIUtils;
import oracle.jdevimpl.webapp.common.jsp.JspUtils;

/**
 * This class allows a user to add a ForwardPanel in one
 * of his wizards.  It sets up a consistent user interface to
 * add a ForwardPanel
 */
public class ForwardPanel extends JPanel {

  /**
   * Shows the flush checkbox only when the label is "Include".
   */
  public ForwardPanel(PaletteEditorContext context, String label) {
    // The label "Include" shows the flush box, while any other label, such as "Forward", hides it;
    // the label must not be null.
    this(context, label, label.equals("Include"));
  }

  /**
   * Lets the caller decide whether the flush checkbox is shown.
   */
  public ForwardPanel(PaletteEditorContext context, 
                      String label, boolean showFlush) {
    this(context, label, showFlush, false);                      
  }

  public ForwardPanel(PaletteEditorContext context, 
                      String label, boolean showFlush, 
                      boolean useJspRelatization) {
    // The Swing fields declared at the bottom are already initialized when this body runs, because
    // field initializers run before the constructor body. m_ShowFlush must be assigned before
    // jbInit, which reads it to decide whether to add the checkbox.
    m_UseJspRelativization = useJspRelatization;                  
    m_EditorContext = context;
    ResourceUtils.resLabel(_forwardLbl, _nameFld, label);
    ResourceUtils.resButton(_flushBox, EditorArb.getString(133));
    m_ShowFlush = showFlush;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getForward() {
     // Leading and trailing spaces are dropped, so a field holding only spaces yields an empty
     // string.
     return _nameFld.getText().trim();
  }
  
  public JTextField getForwardFld() {
    return _nameFld;
  }

  public void setForward(String f) {
    _nameFld.setText(f);
  }
  
  public void setFilename(String f) {
    setForward(f);
  }

   /**
    * When the flush box is not shown it is never added to the panel, so this reports false unless
    * setFlushed was called.
    */
   public boolean isFlushed() {
     return _flushBox.isSelected();
  }
  
  public boolean getFlushBoxValue() {
    return isFlushed();
  }

  public void setFlushed(boolean b) {
     _flushBox.setSelected(b);
  }

  private void jbInit() throws Exception{
    this.setLayout(gridBagLayout1);
    ResourceUtils.resButton(_browseBtn, EditorArb.getString(22));
    this.add(_nameFld,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 200, 0));
    this.add(_browseBtn,    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(_forwardLbl,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    if (m_ShowFlush)
      this.add(_flushBox,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    _browseBtn.addActionListener(new InnerListeners());
  }


  private final class InnerListeners implements ActionListener {
    public void actionPerformed(ActionEvent e) {

      // Takes whatever context is stored in the PaletteEditorContext at click time; this panel
      // never sets it. Unlike showWebDocumentDialog, this path does not add the chosen file to the
      // project.
      URLChooser urlChooser =    
        URIUtils.getURIURLChooser(m_EditorContext.getContext(), new DefaultURLFilter(VisualArb.getString(142), JspUtils.getIncludedExtensions()));
      urlChooser.setShowJarsAsDirs(false);
      int returnValue = urlChooser.showOpenDialog(Ide.getMainWindow(), "Select Web File");
      if (returnValue == JFileChooser.APPROVE_OPTION) {
        URL url = urlChooser.getSelectedURL();
        String relativizedString;
        // JspUtils relativization is used only when the fourth constructor argument was true;
        // otherwise the path goes through PaletteEditorContext.getRelativeString. Cancelling the
        // dialog leaves the field unchanged.
        if (m_UseJspRelativization)
          relativizedString = JspUtils.getRelativeString(m_EditorContext.getContext(), url);
        else
          relativizedString = m_EditorContext.getRelativeString(m_EditorContext.getContext(), url);
        _nameFld.setText(relativizedString);
      }
    }
  }

  private JTextField _nameFld = new JTextField();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JButton _browseBtn = new JButton();
  private JLabel _forwardLbl = new JLabel();
  private JCheckBox _flushBox = new JCheckBox();
  private final PaletteEditorContext m_EditorContext;
  private final boolean m_ShowFlush;
  private final boolean m_UseJspRelativization;
}
