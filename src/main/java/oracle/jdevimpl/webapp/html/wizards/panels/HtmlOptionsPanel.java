/*
 * A wizard page that collects options for a new HTML page: the HTML version, title, background
 * image, background and link colours, and an ordered list of style sheets. init copies values from
 * the HtmlOptionsPanelModel found in the traversable context into the controls, onEntry fills the
 * title from the file builder model unless the user has typed one, and onExit writes the control
 * values back into the same model. When the context carries a true mobile flag, the version,
 * image, colour and style sheet values are neither loaded nor saved and their controls are
 * disabled, so only the title flows through. Button clicks, list selection changes and title edits
 * all come back to this class, which keeps the style sheet list and its Delete, Up and Down
 * buttons in step.
 */
package oracle.jdevimpl.webapp.html.wizards.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.ide.Context;
import oracle.ide.controls.CustomColorChoice;
import oracle.ide.controls.JMultiLineLabel;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.Namespace;
import oracle.ide.util.ResourceUtils;
import oracle.ide.wizard.WizardCallbacks;
import oracle.jdeveloper.builder.file.FileBuilderModel;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdeveloper.palette.HtmlWizardConfiguration;
import oracle.jdeveloper.palette.HtmlWizardManager;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.common.html.ImageUtils;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.util.NamespaceUtils;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

/**
 * The class is its own listener for button clicks, style sheet selection changes and title
 * document edits, so every event path ends in a method of this class.
 */
public class HtmlOptionsPanel extends AbstractWebAppTraversablePanel
    implements ActionListener, ListSelectionListener, DocumentListener
{
    public HtmlOptionsPanel()
    {
        try
        {
            // A failure while building the controls is only printed; construction goes on, so the
            // component names below are still set.
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // Each control gets a fixed string name, which identifies it no matter how its label text
        // is set.
        _mVersionList.setName("html-options-panel#version-combobox");
        _mTitleFld.setName("html-options-panel#title-field");
        _mImageFld.setName("html-options-panel#background-image-field");
        _mBgColorChoice.setName("html-options-panel#background-color-choice");
        _mLinkColorChoice.setName("html-options-panel#link-color-choice");
        _mCssList.setName("html-options-panel#style-sheets-list");
        _mAddBtn.setName("html-options-panel#add-button");
        _mDelBtn.setName("html-options-panel#delete-button");
        _mUpBtn.setName("html-options-panel#up-button");
        _mDownBtn.setName("html-options-panel#down-button");
    }

    protected void init(TraversableContext traversableContext)
    {
        super.init(traversableContext);
        // The IDE context is kept because the button handlers later need it to look up the wizard
        // configuration and open the file choosers; before init runs it is null.
        _mContext = (Context) traversableContext.get("Context");
        HtmlOptionsPanelModel hop =
            HtmlOptionsPanelModel.getModel(traversableContext);
        
        // In mobile mode nothing from the model is loaded, so the controls keep their default
        // values.
        if (!_isMobileOptionSet(traversableContext))
        {
            String version = hop.getHtmlVersion();
            updateVersion(version);
    
            String bgImage = hop.getBgImage();
            if (bgImage != null)
                _mImageFld.setText(bgImage);
    
            Color color = hop.getBgColor();
            if (color != null)
                _mBgColorChoice.setSelectedColor(color);
    
            color = hop.getLinkColor();
            if (color != null)
                _mLinkColorChoice.setSelectedColor(color);
    
            String[] sheets = hop.getStyleSheets();
            if (sheets != null && sheets.length > 0)
            {
                for (int i = 0; i < sheets.length; i++)
                {
                    String rel = sheets[i];                
                    
                    // Each stored path is relative, so it is resolved against the configuration's
                    // root path. Only files that still exist are listed, so a missing sheet is
                    // dropped here and is also absent from what onExit saves.
                    HtmlWizardConfiguration configuration =
                        HtmlWizardManager.getInstance()
                            .getHtmlWizardConfiguration(_mContext);
                    URL url =
                        URLFactory.newURL(configuration.getRootPath(_mContext),
                                          rel);
                    if (URLFileSystem.exists(url))
                        _mListModel.addElement(sheets[i]);
                }
            }
        }
        // The disabling happens after loading so that the mobile case locks the controls whatever
        // their contents are.
        _updateUI(traversableContext);
        // The flag is cleared because nothing the user typed has been seen yet; only edits made
        // after this point count.
        _mTextFieldModified = false;
    }

    /**
     * Focus goes to the version list. The title is filled from the file name only until the user
     * has edited the field, so coming back to this page does not overwrite a typed title.
     */
    public void onEntry(TraversableContext traversableContext)
    {
        super.onEntry(traversableContext);
        WizardCallbacks callbacks =
            traversableContext.getWizardCallbacks();
        callbacks.wizardEnableButtons(null, null, Boolean.TRUE);
        callbacks.wizardSetInitialFocus(_mVersionList);
        if (!_mTextFieldModified)
        {
            String title = getTitle(traversableContext);
            if (title != null)
            {
                _mTitleFld.setText(title);
                // setText fires document events that set the flag through _textFieldModified, so
                // it is cleared again; a title derived from the file name must not count as a user
                // edit, and the next entry will refresh it.
                _mTextFieldModified = false;
            }
        }
    }

    /**
     * The values are written into the model before super.onExit runs. If no model is found in the
     * context, nothing is saved.
     */
    public void onExit(TraversableContext traversableContext) throws TraversalException
    {
        HtmlOptionsPanelModel hop = HtmlOptionsPanelModel.getModel(traversableContext);
        if (hop != null)
        {
            // The title is stored only if the user edited it; otherwise the model's title is left
            // as it was.
            if (_mTextFieldModified)
                hop.setTitle(_getPageTitle());
            
            // Outside mobile mode, every remaining option is saved, including whether each colour
            // came from the custom choice.
            if (!_isMobileOptionSet(traversableContext))
            {
                hop.setHtmlVersion(_getHtmlVersion());
                hop.setBgColor(_mBgColorChoice.getSelectedColor());
                hop.setCustomBgColor(_mBgColorChoice.isCustomColorSelected());
                hop.setLinkColor(_mLinkColorChoice.getSelectedColor());
                hop.setCustomLinkColor(_mLinkColorChoice.isCustomColorSelected());
                hop.setBgImage(_mImageFld.getText());
                // The style sheets are saved in the order the list shows them, which the Up and
                // Down buttons control.
                hop.setStyleSheets(_getCssList());
            }
        }
        super.onExit(traversableContext);
    }
    
    private String _getHtmlVersion()
    {
        // Returns null if the combo box has no selection.
        return (String)_mVersionList.getSelectedItem();
    }

    /**
     * Copies the list model into an array of exactly its size, so an empty list gives a
     * zero-length array, not null.
     */
    private String[] _getCssList()
    {
        ListModel model = _mCssList.getModel();
        int sz = model.getSize();
        String[] rtnVal = new String[sz];
        for (int i = 0; i < sz; i++)
        {
            rtnVal[i] = (String)model.getElementAt(i);
        }
        return rtnVal;
    }
    
    private String _getPageTitle()
    {
        String title = _mTitleFld.getText();
        // A title made only of whitespace is saved as an empty string. Any other text is returned
        // untrimmed, so " Home " stays " Home ".
        if (title.trim().length() > 0)
            return title;
        else
            return "";
    }
    
    /**
       Selects the given version in the version list if it is supported.
     */
    private void updateVersion(String version)
    {
        if (NamespaceUtils.isSupported(version))
            _mVersionList.setSelectedItem(version);
    }
    
    /**
     * Grows updatedDimension in place to the larger width and the larger height. For example,
     * (80,25) checked against (95,23) makes it (95,25).
     */
    private void _checkForGreaterDimension(Dimension dimension,
                                           Dimension updatedDimension)
    {
        if (dimension.width > updatedDimension.width)
            updatedDimension.width = dimension.width;
        if (dimension.height > updatedDimension.height)
            updatedDimension.height = dimension.height;                    
    }
    
    /**
     * Builds two nested grids. panel1 holds the description and label/control rows 0 to 6, and
     * panel4 holds the scrollable style sheet list above a row of list buttons. It then sets the
     * initial button states and wires the listeners.
     */
    private void jbInit() throws Exception
    {
        JLabel htmlVersionLbl = new JLabel();
        JLabel titleLbl = new JLabel();
        JLabel bgImageLbl = new JLabel();
        JLabel bgColorLbl = new JLabel();
        JLabel linkColorLbl = new JLabel();
        JLabel styleSheetLbl = new JLabel();
        // The description label spans all three columns of panel1, above the label/control rows.
        JMultiLineLabel credentialLbl =
            new JMultiLineLabel(HtmlArb.getString(222));

        // Each label is tied to the control it names, and each button gets its text, from the
        // resource strings.
        ResourceUtils.resLabel(htmlVersionLbl, _mVersionList, HtmlArb.getString(212));
        ResourceUtils.resLabel(titleLbl, _mTitleFld, HtmlArb.getString(213));
        ResourceUtils.resLabel(styleSheetLbl, _mCssList,HtmlArb.getString(214));
        ResourceUtils.resLabel(bgColorLbl, _mBgColorChoice, HtmlArb.getString(220));
        ResourceUtils.resLabel(bgImageLbl, _mImageFld, HtmlArb.getString(236));
        ResourceUtils.resLabel(linkColorLbl, _mLinkColorChoice, HtmlArb.getString(221));
        ResourceUtils.resButton(_mBrowseBtn, EditorArb.getString(88));
        ResourceUtils.resButton(_mAddBtn, HtmlArb.getString(215));
        ResourceUtils.resButton(_mDelBtn, HtmlArb.getString(216));
        ResourceUtils.resButton(_mUpBtn, HtmlArb.getString(217));
        ResourceUtils.resButton(_mDownBtn, HtmlArb.getString(218));
        
        // Calculate maximum dimension for all button in "Style Sheet" panel,
        // and use it as the preferred size of each of them.
        Dimension updated = new Dimension(0, 0);
        // Maximum sizes are compared so that all four list buttons share the widest width and
        // tallest height and therefore line up.
        _checkForGreaterDimension(_mAddBtn.getMaximumSize(), updated);
        _checkForGreaterDimension(_mDelBtn.getMaximumSize(), updated);
        _checkForGreaterDimension(_mUpBtn.getMaximumSize(), updated);
        _checkForGreaterDimension(_mDownBtn.getMaximumSize(), updated);
        _mAddBtn.setPreferredSize(updated);
        _mDelBtn.setPreferredSize(updated);
        _mUpBtn.setPreferredSize(updated);
        _mDownBtn.setPreferredSize(updated);

        // Three rows show before the list needs to scroll.
        _mCssList.setVisibleRowCount(3);
        Insets dfltInsets = new Insets(5, 5, 5, 5);

        setLayout(new GridBagLayout());
        
        // main panel
        JPanel panel1 = new JPanel(new GridBagLayout());

        // Descriptive label spanning the full width of the panel.
        panel1.add(
            credentialLbl,  // Component
            gbc(0, 0, 3, 1, // gridx, gridy, gridwidth, gridheight
                1.0, 0.0,   // weightx, weighty
                GridBagConstraints.WEST,            // anchor
                GridBagConstraints.HORIZONTAL,      // fill
                new Insets(0, 5, 5, 5), 0, 0));     // insets, ipadx, ipady

        // HTML Version message and version list   
        panel1.add(
            htmlVersionLbl, gbc(0, 
                                    1, 
                                    1, 
                                    1, 
                                    0.0, 
                                    0.0, 
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, 
                                    dfltInsets,
                                    0, 
                                    0));
        panel1.add(
            _mVersionList, gbc(1, 
                                   1, 
                                   1,  
                                   1,  
                                   0.0, 
                                   0.0, 
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, 
                                   dfltInsets, 
                                   0, 
                                   0));

        // Page Title message and entry field    
        panel1.add(
            titleLbl, gbc(0, 
                              2, 
                              1, 
                              1, 
                              0.0, 
                              0.0, 
                              GridBagConstraints.WEST,
                              GridBagConstraints.NONE, 
                              dfltInsets, 
                              0, 
                              0));
        panel1.add(
            _mTitleFld, gbc(1, 
                                2, 
                                1, 
                                1, 
                                1.0, 
                                0.0, 
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL, 
                                dfltInsets, 
                                0, 
                                0));
    
        // Image Background message, field and browse button    
        panel1.add(
            bgImageLbl, gbc(0, 
                                3, 
                                1, 
                                1, 
                                0.0, 
                                0.0, 
                                GridBagConstraints.WEST,
                                GridBagConstraints.NONE, 
                                dfltInsets, 
                                0, 
                                0));
        panel1.add(
            _mImageFld, gbc(1, 
                                3, 
                                1, 
                                1, 
                                1.0, 
                                0.0, 
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL, 
                                dfltInsets, 
                                0, 
                                0));
        panel1.add(
            _mBrowseBtn, gbc(2, 
                                 3, 
                                 1, 
                                 1, 
                                 0.0, 
                                 0.0, 
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.NONE, 
                                 dfltInsets, 
                                 0, 
                                 0));
    
        // Background Color message and picker field    
        panel1.add(bgColorLbl, 
            gbc(0, 
                    4, 
                    1, 
                    1, 
                    0.0, 
                    0.0, 
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE, 
                    dfltInsets, 
                    0, 
                    0));
        panel1.add(_mBgColorChoice, 
            gbc(1, 
                    4, 
                    1, 
                    1, 
                    0.0, 
                    0.0, 
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE, 
                    dfltInsets, 
                    0, 
                    0));

        // Link Color message and picker field    
        panel1.add(
           linkColorLbl, gbc(0, 
                                 5, 
                                 1, 
                                 1, 
                                 0.0, 
                                 0.0, 
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.NONE, 
                                 dfltInsets, 
                                 0, 
                                 0));
        panel1.add(
           _mLinkColorChoice, gbc(1, 
                                      5, 
                                      1, 
                                      1, 
                                      0.0, 
                                      0.0, 
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, 
                                      dfltInsets, 
                                      0, 
                                      0));
                                      
        // Style Sheet Message    
        panel1.add(styleSheetLbl, 
            gbc(0, 
                    6, 
                    1, 
                    1, 
                    0.0, 
                    0.0, 
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE, 
                    dfltInsets, 
                    0, 
                    0));

        // The style sheet JLists's ButtonPanel
        JPanel panel2 = new JPanel(new GridBagLayout());
    
        panel2.add(_mAddBtn, 
            gbc(0, 
                    0, 
                    1, 
                    1, 
                    0.0, 
                    0.0, 
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, 
                    dfltInsets, 
                    0, 
                    0));
        panel2.add(_mDelBtn, 
            gbc(1, 
                    0, 
                    1, 
                    1, 
                    0.0, 
                    0.0, 
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, 
                    dfltInsets, 
                    0, 
                    0));
        panel2.add(_mUpBtn, 
            gbc(3, 
                    0, 
                    1, 
                    1, 
                    0.0, 
                    0.0, 
                    GridBagConstraints.NORTHEAST,
                    GridBagConstraints.NONE, 
                    dfltInsets, 
                    0, 
                    0));
        panel2.add(_mDownBtn, 
            gbc(4, 
                    0, 
                    1, 
                    1, 
                    0.0, 
                    0.0, 
                    GridBagConstraints.NORTHEAST,
                    GridBagConstraints.NONE, 
                    dfltInsets, 
                    0, 
                    0));

        // The style sheet JList's panel
        JPanel panel4 = new JPanel(new GridBagLayout());

        // The scroll pane has both weights at 1.0, so it takes all the extra space in panel4; the
        // button row sits below it at the south-east corner.
        panel4.add(_mScrollPane, 
            gbc(0, 
                    0, 
                    1, 
                    1, 
                    1.0, 
                    1.0, 
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH, 
                    new Insets(0, 0, 0, 0), 
                    0, 
                    0));

        panel4.add(panel2, 
            gbc(0, 
                    1, 
                    1, 
                    1, 
                    0.0, 
                    0.0, 
                    GridBagConstraints.SOUTHEAST,
                    GridBagConstraints.NONE, 
                    new Insets(0, 0, 0, 0), 
                    0, 
                    0));

        // panel1 stretches only horizontally, while panel4 below it takes the extra height, so
        // resizing the page grows the style sheet list.
        add(panel1, 
            gbc(0, 
                    0, 
                    1, 
                    1, 
                    1.0, 
                    0.0, 
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, 
                    new Insets(0, 0, 0, 0), 
                    0, 
                    0));

        // The left inset of 15 indents the style sheet area relative to the label column above it.
        add(panel4, 
            gbc(0, 
                    1, 
                    1, 
                    1, 
                    1.0, 
                    1.0, 
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH, 
                    new Insets(0, 15, 0, 5), 
                    0, 
                    0));

        // Initialize the css list area
        _mCssList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The list starts empty, so Delete, Up and Down begin disabled; _updateButtons sets them
        // again after each change.
        _mDelBtn.setEnabled(false);
        _mUpBtn.setEnabled(false);
        _mDownBtn.setEnabled(false);

        // this class wants to know about button pushes...
        _mAddBtn.addActionListener(this);
        _mDelBtn.addActionListener(this);
        _mUpBtn.addActionListener(this);
        _mDownBtn.addActionListener(this);
        _mBrowseBtn.addActionListener(this);
        // Listening to the title's document rather than to actions means every keystroke or paste
        // marks the title as edited.
        _mTitleFld.getDocument().addDocumentListener(this);

        // add a listener to enable/disable buttons on selection change
        _mCssList.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * One handler serves all five buttons, choosing the branch by event source, and then refreshes
     * the list buttons.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();
        if (obj == _mBrowseBtn)
        {
            Object[] paths = null;
            try 
            {
                // If the image chooser throws, the click is ignored and the field and buttons are
                // left untouched.
                paths = ImageUtils.getImageURL(_mContext);
            } 
            catch (Exception ex) 
            { 
                return; 
            }
            
            if (paths == null) 
                return;
            
            // The second element of the chooser result is taken as the chosen image URL; a null
            // URL leaves the field unchanged.
            URL url = (URL) paths[1];
            if (url != null) 
            {                
                HtmlWizardConfiguration configuration =
                    HtmlWizardManager.getInstance()
                        .getHtmlWizardConfiguration(_mContext);
                URL htmlRoot = configuration.getRootPath(_mContext);
                // The image path is stored relative to the same HTML root used to resolve style
                // sheet paths in init.
                String relative = HtmlUtils.getRelativeString(_mContext, htmlRoot, url);
                _mImageFld.setText(relative);
            } 
        }
        else if (obj == _mAddBtn)
        {
            // A cancelled style sheet chooser returns null and nothing is added.
            URL file = HtmlUtils.getCSSURL(_mContext);            
            if (file != null)
            {
                HtmlWizardConfiguration configuration =
                    HtmlWizardManager.getInstance()
                        .getHtmlWizardConfiguration(_mContext);
                URL htmlRoot = configuration.getRootPath(_mContext);
                String relative = HtmlUtils.getRelativeString(_mContext, htmlRoot, file);
                _mListModel.addElement(relative);
                // The new entry is selected through indexOf, which finds the first match, so if
                // the same path was already listed, the earlier entry is the one selected.
                int idx = _mListModel.indexOf(relative);
                if (idx != -1)
                    _mCssList.setSelectedIndex(idx);
            }
        }
        else if (obj == _mDelBtn)
        {
            int index = _mCssList.getSelectedIndex();
            if (index != -1)
            {
                _mListModel.remove(index);
                // After a row is removed, the lead selection moves to the row above, for example
                // to row 1 after deleting row 2.
                if (_mListModel.getSize() > 0)
                    _mCssList.getSelectionModel().setLeadSelectionIndex(index-1);
            }
        }
        else if (obj == _mUpBtn)
        {
            int index = _mCssList.getSelectedIndex();
            if (index != -1)
            {
                // The top row cannot move up. Otherwise the item is removed and reinserted one
                // slot higher; for example, index 2 swaps with the item at 1, and the selection
                // follows it.
                if (index > 0)
                {
                    Object item = _mListModel.remove(index);
                    _mListModel.insertElementAt(item, index-1);
                    _mCssList.getSelectionModel().setLeadSelectionIndex(index-1);
                }
            }
        }
        else if (obj == _mDownBtn)
        {
            int index = _mCssList.getSelectedIndex();
            if (index != -1)
            {
                // The item is moved one row down and the selection follows it. _updateButtons
                // disables Down on the last row, so this move is not offered there.
                if (index < _mListModel.getSize())
                {
                    Object item = _mListModel.remove(index);
                    _mListModel.insertElementAt(item, index+1);
                    _mCssList.getSelectionModel().setLeadSelectionIndex(index+1);
                }
            }
        }
        
        // The enabled states are recomputed after every branch; the Browse branch's early returns
        // skip this.
        _updateButtons();
    }
    
    /**
     * All three document callbacks count as a user edit, including those fired by setText, which
     * is why init and onEntry clear the flag after filling the field.
     */
    public void insertUpdate(DocumentEvent e)
    {
        _textFieldModified();
    }
    
    public void removeUpdate(DocumentEvent e)
    {
        _textFieldModified();
    }
    
    public void changedUpdate(DocumentEvent e)
    {
        _textFieldModified();
    }
    
    private void _textFieldModified()
    {
        _mTextFieldModified = true;
    }
    
    /**
     * Any change in the list selection re-evaluates which list buttons apply.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        _updateButtons();
    }
    
    /**
     * Delete is on only when a row is selected, Up is on unless the first row is selected, and
     * Down is on unless the last row is selected; with zero or one entries, Up and Down are off.
     * For example, size 3 with index 2 gives Delete on, Up on, Down off.
     */
    private void _updateButtons()
    {
        int size = _mListModel.getSize();
        int index = _mCssList.getSelectedIndex();
        
        if (size == 0)
        {
            _mUpBtn.setEnabled(false);
            _mDownBtn.setEnabled(false);
            _mDelBtn.setEnabled(false);
        }
        else
        {
            if (index != -1)
            {
                _mDelBtn.setEnabled(true);
            }
            else
                _mDelBtn.setEnabled(false);
                
            if (size == 1)
            {
                _mUpBtn.setEnabled(false);
                _mDownBtn.setEnabled(false);
            }
            else
            {            
                // With several entries and no selection, the method returns before touching Up and
                // Down.
                if (index == -1)
                {
                    return;
                }
                else if (index == 0)
                {
                    _mUpBtn.setEnabled(false);
                }
                else
                    _mUpBtn.setEnabled(true);
                    
                if (index == size - 1)
                    _mDownBtn.setEnabled(false);
                else
                    _mDownBtn.setEnabled(true);
            }
        }
    }

    /**
     * Controls are only ever disabled here, never re-enabled; outside mobile mode their states
     * come from jbInit and _updateButtons. The title field is not disabled, so it stays editable
     * in mobile mode.
     */
    private void _updateUI(TraversableContext context)
    {
        if (_isMobileOptionSet(context))
        {
            _mVersionList.setEnabled(false);
            _mImageFld.setEnabled(false);
            _mBrowseBtn.setEnabled(false);
            _mAddBtn.setEnabled(false);
            _mDelBtn.setEnabled(false);
            _mUpBtn.setEnabled(false);
            _mDownBtn.setEnabled(false);
            _mCssList.setEnabled(false);
            _mScrollPane.setEnabled(false);
            _mBgColorChoice.setEnabled(false);
            _mLinkColorChoice.setEnabled(false);
        }
    }

    /**
     * A missing key counts as false. The stored value is cast to Boolean, so the key must hold a
     * Boolean or nothing.
     */
    private boolean _isMobileOptionSet(TraversableContext context)
    {
        boolean rtn = false;
        
        Boolean b =
            (Boolean)context.get(DISABLE_OPTIONS_FOR_MOBILE_KEY);
        if (b != null)
            rtn = b.booleanValue();
        
        return rtn;                            
    }
    
    /**
     * Looks up the file builder model under a literal key and returns its file name as the default
     * page title, or null when no model is stored. onEntry passes the traversable context as the
     * namespace.
     */
    public static String getTitle(Namespace ns)
    {
        FileBuilderModel model =
            (FileBuilderModel)ns.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");
        if (model != null)
        {
            return model.getFileName();            
        }
        return null;
    }
    
    /**
     * Context key whose Boolean value, when true, puts the page into mobile mode: options are
     * neither loaded nor saved, and their controls are disabled.
     */
    public final static String DISABLE_OPTIONS_FOR_MOBILE_KEY =
        "HtmlOptionsPanel"+".DISABLE_OPTIONS_FOR_MOBILE_KEY";
    
    /**
     * The choices come from NamespaceUtils.getHtmlVersions(), and updateVersion selects a stored
     * version only if NamespaceUtils reports it as supported.
     */
    private JComboBox _mVersionList = new JComboBox(NamespaceUtils.getHtmlVersions());
    private JTextField _mTitleFld = new JTextField();
    private JTextField _mImageFld = new JTextField();
    private JButton _mBrowseBtn = new JButton();
    private JButton _mAddBtn = new JButton();
    private JButton _mDelBtn = new JButton();
    private JButton _mUpBtn = new JButton();
    private JButton _mDownBtn = new JButton();
    /**
     * Holds the style sheet paths, relative to the HTML root, in display order; this order is what
     * onExit hands to the model.
     */
    private DefaultListModel _mListModel = new DefaultListModel();
    private JList _mCssList = new JList(_mListModel);
    private JScrollPane _mScrollPane = new JScrollPane(_mCssList);
    private CustomColorChoice _mBgColorChoice = new CustomColorChoice();
    private CustomColorChoice _mLinkColorChoice = new CustomColorChoice();
    private Context _mContext;

    /**
     * Set by any title document change, and cleared by init and after onEntry fills the field;
     * onExit saves the title only while it is true.
     */
    private boolean _mTextFieldModified;
}
