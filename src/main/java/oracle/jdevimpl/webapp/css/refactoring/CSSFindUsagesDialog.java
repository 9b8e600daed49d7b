/*
 * Asks for the options of a CSS find-usages search and keeps them as bits in a settings integer
 * that the base dialog stores under PREFERENCE_KEY. The constructor builds the panel, whose check
 * boxes are preset from getSettings(), and updateSettings writes their states back into the same
 * bits. The title and help topic depend on the element kind, and getTitle accepts only file names,
 * class selectors and id selectors.
 */
package oracle.jdevimpl.webapp.css.refactoring;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.Context;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.refactoring.dialogs.BaseDialog;
import oracle.jdeveloper.refactoring.dialogs.CopyableInteger;
import oracle.jdeveloper.refactoring.util.Util;
import oracle.jdeveloper.resource.RefactoringArb;
import oracle.jdevimpl.webapp.css.addin.CSSArb;

/**
 * The Find Usages Dialog asks the user about the parameters (searching within
 * comments, showing the results in a new tab) of a CSS Find Usages operation.
 */
public class CSSFindUsagesDialog extends BaseDialog
{
  // constants that denote the properites stored within the dialog
  private static final int _PREF_PREVIEW = 0x00000002;
  /**
   * Bit masks in the settings integer: comments is bit 1 and new tab is bit 2, so with both boxes
   * checked the value is 3.
   */
  private static final int _PREF_COMMENTS = 0x00000001;

  
  /**
   * The preference name the find usages dialog.
   */
  public static final String PREFERENCE_KEY = "FINDUSAGES_CSS_FILENAME_DEFAULTS";

  private CSSElement _element;

  public CSSFindUsagesDialog(
          Context context,
          CSSElement element)
  {
    super(PREFERENCE_KEY, context);
    // Set before _init runs; getTitle and getHelpTopicID read it to choose the text by element
    // kind.
    _element = element;
    _init();
  }

  public boolean isSearchInComments()
  {
    return _searchInComments.isSelected();
  }

  public boolean isUseNewTab()
  {
    return _useNewTab.isSelected();
  }

  protected String getTitle()
  {
    String resName = null;
    // Each resource is a pattern whose single argument is filled with the element's name below;
    // any other element kind, such as a plain selector, is rejected.
    if(_element.isCSSFilename())
    {
      resName = CSSArb.getString(78);
    } else if (_element.isClassSelector())
    {
      resName = CSSArb.getString(80);
    } else if (_element.isIdSelector())
    {
      resName = CSSArb.getString(79);
    } else
    {
      // unsupported element type
      throw new IllegalArgumentException(CSSArb.getString(91));
    } 


    // The element name is reduced by CSSUtils.getOnlyFilename before it fills the pattern.
    String name = CSSUtils.getOnlyFilename(_element.getName());
    String title = MessageFormat.format(resName, new Object[]
                                                  { name });

    return (title);
  }

  protected int getDefaultPreferences()
  {
    // Value 2 sets only the new-tab bit, so by default results open in a new tab and comments are
    // not searched.
    return _PREF_PREVIEW;
  }

  protected String getHelpTopicID()
  {
    // File-name elements get their own help topic; class and id selectors share the general
    // find-usages topic.
    if(_element.isCSSFilename())
      return "f1_find_file_usage_html";
      
    return "f1_find_usages_html";
  }

  protected void updateSettings(CopyableInteger settings)
  {
    // Writes each box into the same bit that _init reads, so the saved value round-trips.
    settings.setBit(_PREF_PREVIEW, isUseNewTab());
    settings.setBit(_PREF_COMMENTS, isSearchInComments());
  }

  protected JComponent getDefaultFocusedComponent()
  {
    return _searchInComments;
  }

  /**
   * Left as a no-op so OK stays enabled; two check boxes cannot form an invalid input.
   */
  @Override
    protected void updateOKButton()
  {
    // OK is always left enabled
  }

  private void _init()
  {
    JPanel  where;
    
    where = _createWherePanel();
    _useNewTab      = new JCheckBox();
    ResourceUtils.resButton(_useNewTab, RefactoringArb.getString(63));

    // The where panel must be built first, since it creates _searchInComments, which would
    // otherwise still be null here.
    CopyableInteger data = getSettings();
    _useNewTab.setSelected(data.isBitSet(_PREF_PREVIEW));
    _searchInComments.setSelected(data.isBitSet(_PREF_COMMENTS));

    Insets insets = new Insets(2, 2, 2, 2);
    // The where panel takes row 0 and the new-tab box row 2, spanning two columns.
    add(where,         new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets, 2, 0));
    add(_useNewTab, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,       insets, 2, 0));
  }

  /* creates the "Where" panel */
  private JPanel _createWherePanel()
  {
    JPanel   where;
    String   commentsLabel;
    Insets   insets = new Insets(2, 2, 2, 2);
    
    commentsLabel = RefactoringArb.getString(51);
    // The mnemonic marker is stripped from the label text and applied as a keyboard mnemonic
    // instead.
    _searchInComments = new JCheckBox(StringUtils.stripMnemonic(commentsLabel));
    Util.setMnemonic(_searchInComments, commentsLabel);

    where = new JPanel(new GridBagLayout());
    where.setBorder(BorderFactory.createTitledBorder(RefactoringArb.getString(194)));
    where.add(_searchInComments,        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 2, 0));

    return where;
  }

  /**
   * Created during construction and read by isSearchInComments, isUseNewTab and updateSettings.
   */
  private JCheckBox _searchInComments;
  private JCheckBox _useNewTab;
}

// end of class CSSFindUsagesDialog
