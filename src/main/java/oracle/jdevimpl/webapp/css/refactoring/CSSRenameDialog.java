/*
 * Dialog that asks for the new name of a CSS file name, class selector or id selector. The title
 * and the pre-filled text field both use the old name reduced by CSSUtils.getOnlyFilename. The
 * preview and search-in-comments check boxes are restored from, and written back to, bit flags in
 * settings stored under PREFERENCE_KEY. updateOKButton decides from the typed text whether OK can
 * be pressed.
 */
package oracle.jdevimpl.webapp.css.refactoring;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.Context;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.refactoring.dialogs.BaseDialog;
import oracle.jdeveloper.refactoring.dialogs.CopyableInteger;
import oracle.jdeveloper.refactoring.util.Util;
import oracle.jdeveloper.resource.RefactoringArb;
import oracle.jdevimpl.webapp.css.addin.CSSArb;

public class CSSRenameDialog extends BaseDialog
{
  /**
   * Bit masks for the stored settings: preview uses value 2 and comments use value 1.
   */
  private static final int _PREF_PREVIEW = 1 << 1;
  private static final int _PREF_COMMENTS = 1 << 0;

  public static final String PREFERENCE_KEY = "RENAME_CSS_FILENAME_DEFAULTS";

  private JTextField _textField;
  private JCheckBox _preview;
  private CSSElement _element;
  private JCheckBox _searchInComments;

  public CSSRenameDialog(Context context, CSSElement element)
  {
    super(PREFERENCE_KEY, context);
    _element = element;
    _init();
  }

  String getNewName()
  {
    return _textField.getText();
  }

  boolean hasPreview()
  {
    return(_preview.isSelected());
  }

  boolean isSearchInComments()
  {
    return(_searchInComments.isSelected());
  }

  protected String getTitle()
  {
    String resName = null;
    // The title pattern depends on the kind of element, and any element that is neither a file
    // name nor a class or id selector throws.
    if(_element.isCSSFilename())
      {
      resName = CSSArb.getString(75);
      }
    else
      if(_element.isClassSelector())
      {
      resName = CSSArb.getString(76);
      }
    else
        if(_element.isIdSelector())
        {
        resName = CSSArb.getString(77);
        }
      else
          throw new IllegalArgumentException(CSSArb.getString(93));
      String oldName = CSSUtils.getOnlyFilename(_element.getName());
      String title = MessageFormat.format(resName, oldName);
    return title;
  }

  protected int getDefaultPreferences()
  {
    // When nothing is stored yet, preview starts checked and search in comments starts unchecked.
    return _PREF_PREVIEW;
  }

  protected void updateSettings(CopyableInteger settings)
  {
    settings.setBit(_PREF_PREVIEW, hasPreview());
    settings.setBit(_PREF_COMMENTS, isSearchInComments());
  }

  protected JComponent getDefaultFocusedComponent()
  {
    return _textField;
  }

  protected String getHelpTopicID()
  {
    return "f1_rename_selector_html";
  }

  /**
   * OK is enabled only for a non-empty name that differs from the old one and is made entirely of
   * Java identifier characters and hyphens, as in "main-menu", plus dots for a file name. The
   * message is always empty.
   */
  protected void updateOKButton()
  {
    if(isInitialized())
    {
      String message = "";
      boolean isValid = true;
      String oldName = CSSUtils.getOnlyFilename(_element.getName());

      String text = getNewName();
      if (text == null || text.equals("") || text.equals(oldName))
      {
        isValid = false;
      }
      else
      {
        for(int i =0; i < text.length(); i++)
      {
          char c = text.charAt(i);
          // A dot is accepted only when renaming a file name, so "menu.item" is rejected for a
          // selector but "style.css" passes for a file.
          if(!Character.isJavaIdentifierPart(c) && c != '-' && !(c == '.' && _element.isCSSFilename()))
            {
            isValid = false;
            break;
          }
        }
      }
      setMessage(message, isValid);
      setOKButtonEnabled(isValid);
    }
  }

  private void _init()
  {
    // Build GUI
    JLabel renameToLbl = new JLabel();
    _textField = new JTextField(30);

    // Registers the text field with the base dialog so that edits to it are reported there.
    updateOnChanges(_textField);
    ResourceUtils.resLabel(renameToLbl, _textField, RefactoringArb.getString(53));

    String oldName = CSSUtils.getOnlyFilename(_element.getName());
    _textField.setText(oldName);
    // Putting the caret at 0 and ending the selection at the name's length selects the whole old
    // name, so typing replaces it.
    _textField.setCaretPosition(0);
    _textField.setSelectionEnd(oldName.length());

    String previewLabel = RefactoringArb.getString(54);
    _preview = new JCheckBox(StringUtils.stripMnemonic(previewLabel));
    Util.setMnemonic(_preview, previewLabel);

    _searchInComments = new JCheckBox();
    ResourceUtils.resButton(_searchInComments, RefactoringArb.getString(51));

    // Create label for message
    JLabel message = new JLabel();
    // The message label takes the preview check box's preferred size.
    message.setPreferredSize(_preview.getPreferredSize());
    setMessageLabel(message);

    CopyableInteger data = getSettings();
    // Each check box is set from its own bit, so the two options are stored independently.
    _preview.setSelected(data.isBitSet(_PREF_PREVIEW));
    _searchInComments.setSelected(data.isBitSet(_PREF_COMMENTS));

    // Layout
    Insets insets = new Insets(2, 2, 2, 2);

    // GridBagLayout gives no height to empty rows, so the gaps between rows 0, 3, 4 and 9 add no
    // space.
    add(renameToLbl, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(_textField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(_preview, new GridBagConstraints(0, 3, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 2, 0));
    add(_searchInComments, new GridBagConstraints(0, 4, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 2, 0));
    add(message, new GridBagConstraints(0, 9, 2, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
  }
}
