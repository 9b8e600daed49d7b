package oracle.jdevimpl.webapp.xeditor.creators.jsp.directives;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.xml.util.XmlNameUtils;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.jsp.libraries.JspLibrary;

/**
 * Edits a JSP taglib directive: a choice of URI or TagDir, its value, and the tag prefix.
 */
public class TaglibPanel
  extends JPanel
{
  private static final String URI = "URI";
  private static final String TAG_DIR = "TagDir";

  /**
   * Uses a plain text field for the value instead of a library list.
   */
  public TaglibPanel()
  {
    this(null);
  }

  /**
   * Creates an {@link TaglibPanel} with a list of available
   * {@link JspLibrary taglibs} to choose from.
   *
   * @param availableLibs  A list of taglib URIs/tag directories that the user
   *                        can choose from.  Specify null to disable this mode
   *                        and present a simple line editor instead.
   */
  public TaglibPanel(JspLibrary[] availableLibs)
  {
    try
    {
      // Must be set before jbInit, which chooses between the combo box and the text field from it.
      m_AvailableLibs = availableLibs;
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    // Initialize 'URI' or 'TagDir' combo box model
    DefaultComboBoxModel typeComboBoxModel = new DefaultComboBoxModel();
    typeComboBoxModel.addElement(URI);
    typeComboBoxModel.addElement(TAG_DIR);
    m_URIorTagDirComboBox.setModel(typeComboBoxModel);

    // Initialize library combo box model
    if (hasLibraryList())
    {
      m_LibraryComboBox.setModel(getAvailableJspTagLibraries());

      // Start with the first available library as the selected one
      JspLibrary selectedLibrary = null;
      // An empty URI list leaves no selected library, and the prefix is cleared if it was empty.
      if (m_LibraryComboBox.getModel().getSize() > 0)
        selectedLibrary = (JspLibrary)m_LibraryComboBox.getModel().getElementAt(0);
      selectedLibraryChanged(selectedLibrary);
    }
  }

  /**
   * Determines whether the 'URI' or 'TagDir' option is currently selected
   * (along with its corresponding value).
   *
   * @return Whether the 'URI' option (as opposed to the 'TagDir' option) is
   *         selected.
   */
  public boolean isURISelected()
  {
    // Throws NullPointerException if nothing is selected; the constructor always selects URI
    // first.
    return m_URIorTagDirComboBox.getSelectedItem().equals(URI);
  }

  /**
   * Returns the taglib URI when the 'URI' option is currently selected, or null
   * if the 'TagDir' option is currently selected.
   *
   * @return The taglib URI if the 'URI' option is selected, otherwise null.
   */
  public String getURI()
  {
    if (isURISelected())
    {
      if (hasLibraryList())
      {
        // With no matching library selected, the text typed in the combo box editor is returned
        // instead.
        return m_SelectedLibrary != null ? m_SelectedLibrary.getURI()
                                         : m_LibraryComboBox.getEditor().getItem().toString().trim();
      }
      else
        return m_URIorTagDirTextField.getText().trim();
    }
    else
      return null;
  }

  /**
   * Sets the taglib URI and selects the 'URI' option.
   *
   * @param uri  A taglib URI.
   */
  public void setURI(String uri)
  {
    m_URIorTagDirComboBox.setSelectedItem(URI);

    if (hasLibraryList())
    {
      for (int i = 0; i < m_AvailableLibs.length; i++)
      {
        // Libraries whose URI starts with "urn:jsptagdir:" are tag directories and are never
        // matched as a URI; an unmatched value is selected as a plain String.
        if (!m_AvailableLibs[i].getURI().startsWith("urn:jsptagdir:") &&
             ModelUtil.areEqual(m_AvailableLibs[i].getURI(), uri))
        {
          m_LibraryComboBox.setSelectedItem(m_AvailableLibs[i]);
          return;
        }
      }
      m_LibraryComboBox.setSelectedItem(uri);
    }
    else
      m_URIorTagDirTextField.setText(uri);
  }

  /**
   * Returns the tag directory when the 'TagDir' option is currently selected, or null
   * if the 'URI' option is currently selected.
   *
   * @return The tag directory if the 'TagDir' option is selected, otherwise null.
   */
  public String getTagDir()
  {
    if (!isURISelected())
    {
      if (hasLibraryList())
      {
        // A selected tag-directory library is returned without its "urn:jsptagdir:" prefix, like typed text.
        if (m_SelectedLibrary != null && m_SelectedLibrary.getURI().startsWith("urn:jsptagdir:"))
          return m_SelectedLibrary.getURI().substring("urn:jsptagdir:".length());
        return m_SelectedLibrary != null ? m_SelectedLibrary.getURI()
                                         : m_LibraryComboBox.getEditor().getItem().toString().trim();
      }
      else
        return m_URIorTagDirTextField.getText().trim();
    }
    else
      return null;
  }

  /**
   * Sets the tag directory and selects the 'TagDir' option.
   *
   * @param tagDir  A tag directory.
   */
  public void setTagDir(String tagDir)
  {
    m_URIorTagDirComboBox.setSelectedItem(TAG_DIR);

    if (hasLibraryList())
    {
      for (int i = 0; i < m_AvailableLibs.length; i++)
      {
        // Only tag-directory libraries are matched here, by their URI without the "urn:jsptagdir:"
        // prefix; an unmatched value is selected as a plain String.
        if (m_AvailableLibs[i].getURI().startsWith("urn:jsptagdir:") &&
            ModelUtil.areEqual(m_AvailableLibs[i].getURI(), "urn:jsptagdir:" + tagDir))
        {
          m_LibraryComboBox.setSelectedItem(m_AvailableLibs[i]);
          return;
        }
      }
      m_LibraryComboBox.setSelectedItem(tagDir);
    }
    else
      m_URIorTagDirTextField.setText(tagDir);
  }

  /**
   * Returns the prefix that the user has entered into the text field.
   *
   * @return The prefix that the user has entered.
   */
  public String getPrefix()
  {
    return m_PrefixTextField.getText().trim();
  }

  /**
   * Explicitly sets the prefix being displayed in this panel's prefix field.
   *
   * @param prefix  The prefix being displayed.
   */
  public void setPrefix(String prefix)
  {
    m_PrefixTextField.setText(prefix);
  }

  /**
   * Returns the {@link Component} where the prefix is being displayed.
   *
   * @return The {@link Component} where the prefix is being displayed.
   */
  public Component getPrefixComponent()
  {
    return m_PrefixTextField;
  }

  private void jbInit() throws Exception
  {
    setLayout(gridBagLayout1);

    m_PrefixLabel.setText("Prefix:");

    m_PrefixTextField.setColumns(30);

    add(m_URIorTagDirComboBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    if (hasLibraryList())
    {
      m_LibraryComboBox.setEditable(true);
      m_LibraryComboBox.setEditor(new URIComboBoxEditor());
      // Shows each library by its short label in the list, while the editor shows its URI.
      m_LibraryComboBox.setRenderer(new DefaultListCellRenderer()
      {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
          if (value instanceof JspLibrary)
            value = ((JspLibrary)value).getShortLabel();

          return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
      });
      m_LibraryComboBox.addItemListener(new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          // Only SELECTED events are handled; the paired DESELECTED event would otherwise reset
          // the prefix twice.
          if (e.getStateChange() == ItemEvent.SELECTED)
          {
            JspLibrary selectedLibrary = null;
            // A typed String selects no library.
            if (e.getItem() instanceof JspLibrary)
              selectedLibrary = (JspLibrary)e.getItem();
            selectedLibraryChanged(selectedLibrary);
          }
        }
      });

      m_URIorTagDirComboBox.addItemListener(new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          if (e.getStateChange() == ItemEvent.SELECTED)
          {
            // Update the library combo box model according to the selected URI / TagDir
            // Also save/restore what the user was typing in the editor
            DefaultComboBoxModel newModel = null;
            // Identity comparison holds because the type combo box model holds exactly the URI and
            // TAG_DIR constants.
            if (e.getItem() ==  URI)
              newModel = getAvailableJspTagLibraries();
            else if (e.getItem() == TAG_DIR)
              newModel = getAvailableTagFileLibraries();

            if (newModel != null)
            {
              Object editedItem = m_LibraryComboBox.getEditor().getItem();
              // If the object is not a JspLibrary then the user has typed in something
              // that will not match any of the JspLibraries ==> user edited
              boolean userEdited = !(editedItem instanceof JspLibrary);
              m_LibraryComboBox.setModel(newModel);
              // An untouched selection moves to the first library of the new list (or null if
              // empty); typed text is put back into the editor unchanged.
              if (!userEdited)
              {
                JspLibrary selectedLibrary = null;
                if (newModel.getSize() > 0)
                   selectedLibrary = (JspLibrary)newModel.getElementAt(0);

                m_LibraryComboBox.setSelectedItem(selectedLibrary);
                selectedLibraryChanged(selectedLibrary);
              }
              else
                m_LibraryComboBox.setSelectedItem(editedItem);
            }
          }
        }
      });

      add(m_LibraryComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    }
    else
    {
      add(m_URIorTagDirTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    }

    add(m_PrefixLabel,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(m_PrefixTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    m_PrefixTextField.addKeyListener(_keyListener);
  }

  private boolean hasLibraryList()
  {
    // A null or empty array both mean the plain text field is used instead of the library combo
    // box.
    return m_AvailableLibs != null && m_AvailableLibs.length > 0;
  }

  private DefaultComboBoxModel getAvailableJspTagLibraries()
  {
    // Built once and cached; later calls return the same model, which keeps its own selection
    // between switches.
    if (m_AvailableJspTagLibs == null)
    {
      m_AvailableJspTagLibs = new DefaultComboBoxModel();
      for (int i = 0; i < m_AvailableLibs.length; i++)
      {
        if (!m_AvailableLibs[i].getURI().startsWith("urn:jsptagdir:"))
          m_AvailableJspTagLibs.addElement(m_AvailableLibs[i]);
      }
    }
    return m_AvailableJspTagLibs;
  }

  private DefaultComboBoxModel getAvailableTagFileLibraries()
  {
    // Built once and cached, holding only libraries whose URI starts with "urn:jsptagdir:".
    if (m_AvailableTagFileLibs == null)
    {
      m_AvailableTagFileLibs = new DefaultComboBoxModel();
      for (int i = 0; i < m_AvailableLibs.length; i++)
      {
        if (m_AvailableLibs[i].getURI().startsWith("urn:jsptagdir:"))
          m_AvailableTagFileLibs.addElement(m_AvailableLibs[i]);
      }
    }
    return m_AvailableTagFileLibs;
  }

  /**
   * This function is called whenever the "selected" JspLibrary changes.
   * This can happen upon selection in the combo box popup,
   * upon direct editing in the combo box, and if the TagDir/URI selection
   * changes which in turn causes selection to change in the source model.
   * The affected control is updated appropriately.
   */
  private void selectedLibraryChanged(JspLibrary selectedLibrary)
  {
    String oldPrefix = m_PrefixTextField.getText().trim();
    boolean updatePrefix = false;
    // The prefix is replaced only when it is empty or still equals the previous library's default
    // prefix, so a prefix the user typed survives a library change.
    if (oldPrefix.length() == 0 || (m_SelectedLibrary != null && m_SelectedLibrary.getPrefix().equals(oldPrefix)))
      updatePrefix = true;

    // Assigned before the prefix update, which reads the new library.
    m_SelectedLibrary = selectedLibrary;

    if (updatePrefix)
      m_PrefixTextField.setText(m_SelectedLibrary == null ? "" : m_SelectedLibrary.getPrefix());
  }

  /**
   * Keeps the prefix an XML name by discarding typed characters that are not XML name characters.
   */
  private KeyListener _keyListener = new KeyListener()
  {
    public void keyTyped(KeyEvent e)
    {
      if (e.getSource() == m_PrefixTextField)
      {
        char c = e.getKeyChar();

        if (c == 0 && !XmlNameUtils.isNameStartChar(c))
          e.consume();

        if (c > 0 && !XmlNameUtils.isNameChar(c))
          e.consume();
      }
    }
    public void keyPressed(KeyEvent e) {}
    public void keyReleased(KeyEvent e) {}
  };

  private JspLibrary[] m_AvailableLibs;
  private DefaultComboBoxModel m_AvailableJspTagLibs;
  private DefaultComboBoxModel m_AvailableTagFileLibs;

  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JComboBox m_URIorTagDirComboBox = new JComboBox();
  private JTextField m_URIorTagDirTextField = new JTextField();
  private JComboBox m_LibraryComboBox = new JComboBox();
  private JLabel m_PrefixLabel = new JLabel();
  private JTextField m_PrefixTextField = new JTextField();

  private JspLibrary m_SelectedLibrary;

  /**
   * A ComboBoxEditor which edits the URI of an {@link JspLibrary} if it is a
   * member of the dialog's combo box model, or the String value different
   * otherwise.
   */
  private class URIComboBoxEditor
    implements ComboBoxEditor
  {
    public URIComboBoxEditor()
    {
      m_Editor.addKeyListener(new KeyAdapter()
      {
        public void keyTyped(KeyEvent e)
        {
          // Every typed key reselects in the library combo box, so m_SelectedLibrary becomes null
          // as soon as the text no longer matches the selected library's URI.
          textFieldChanged();
        }
      });
    }

    public Component getEditorComponent()
    {
      return m_Editor;
    }

    /**
     * Tag-directory URIs are shown without their "urn:jsptagdir:" prefix. A String is only written
     * back when it differs, which leaves the caret alone while typing.
     */
    public void setItem(Object anObject)
    {
      if (anObject == null)
      {
        m_Editor.setText("");
      }
      else if (anObject instanceof JspLibrary)
      {
        String uriText = ((JspLibrary)anObject).getURI();

        // Strip off the jsptagdir prefix if needed
        if (uriText.startsWith("urn:jsptagdir:"))
          uriText = uriText.substring("urn:jsptagdir:".length());

        m_Editor.setText(uriText);
      }
      else if (ModelUtil.areDifferent(m_Editor.getText(), anObject.toString()))
      {
        m_Editor.setText(anObject.toString());
      }
      // Remembered so getItem can tell whether the text still names this library.
      m_OldValue = anObject;
    }

    /**
     * Returns the original JspLibrary rather than the text when the edited text still equals its
     * URI (minus any "urn:jsptagdir:" prefix), so an untouched selection keeps its library and its
     * prefix; any edit returns a plain String.
     */
    public Object getItem()
    {
      Object newValue = m_Editor.getText();

      // If old value is a taglib,
      // check for differences in current value
      // (don't create new taglib)
      if (m_OldValue instanceof JspLibrary)
      {
        String uriText = ((JspLibrary)m_OldValue).getURI();

        // Strip off the jsptagdir prefix if needed
        if (uriText.startsWith("urn:jsptagdir:"))
          uriText = uriText.substring("urn:jsptagdir:".length());

        if (uriText.equals(newValue))
          return m_OldValue;
      }
      return newValue;
    }

    /**
     * Also takes focus so the selected text is ready to be replaced.
     */
    public void selectAll()
    {
      m_Editor.selectAll();
      m_Editor.requestFocus();
    }

    public void addActionListener(ActionListener l)
    {
      m_Editor.addActionListener(l);
    }

    public void removeActionListener(ActionListener l)
    {
      m_Editor.removeActionListener(l);
    }

    protected JTextField m_Editor = new JTextField("");
    private Object m_OldValue;

    private void textFieldChanged()
    {
      m_LibraryComboBox.setSelectedItem(getItem());
    }
  };
}
