/*
 * Builds and drives a tabbed CSS style editor for the inspector. Once onInitialize has found the
 * row of the representative property key, it keeps that row's XML context and node. It then builds
 * four tabs whose property panels list the style attribute's properties, grouped by the editing
 * CSS metadata, and hands the pane out through getGUIPanel. One MultiObjectModel is shared by
 * every tab panel; updateStyleSelectionModel disposes it and gives it a fresh StyleSelectionModel
 * before each build or refresh. Tab changes, onUpdate and text search all go through updateTab,
 * which refreshes the chosen tab's panel and recolours the tab strip. Subclasses supply the
 * attribute name and the key of the representative property.
 */
package oracle.jdeveloper.webapp.inspector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.view.GUIPanel;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.multi.MultiObjectModel;
import oracle.bali.xml.gui.base.inspector.PropertyModelUtils;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.inspector.PropertyDisplayPanel;
import oracle.ide.inspector.PropertyDisplayPanelLayout;
import oracle.ide.inspector.find.ContainerSearch;
import oracle.ide.inspector.find.SearchableContainer;
import oracle.ide.inspector.layout.CustomGUIComponent;
import oracle.jdevimpl.webapp.css.inspector.StyleRulePropertyModel;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;

import org.w3c.dom.Node;

/**
 * Renders a Style editor from CSS meta data.
 * <br/>
 * The GUI has a series of tabs, one for each of the main CSS groups below:
 *  Text
 *  Background
 *  Box
 *  Classification
 *
 * Each tab holds a property display panel for the properties of its group.
 */
public abstract class BaseStyleGuiComponent extends CustomGUIComponent implements SearchableContainer {
    /**
     * Returns the tabbed pane, or an error label when the style row was found
     * but no GUI could be built.
     */
    public GUIPanel getGUIPanel() {
        Object gui = null;
        // There are three outcomes. The built pane is returned when it exists. An error label is
        // returned when onInitialize found the style row but _gui was never assigned (a
        // non-element node or a failure during building). When no style row was found, null is
        // returned for both parts of the panel.
        if (_gui == null) {
            if (_styleRow >= 0) {
                gui = new JLabel(InlineStyleArb.getString(InlineStyleArb.ERROR_MESSAGE));
            }
        }
        else
            gui = _gui;
        return new GUIPanel(gui, gui);
    }

    /**
     * Inner Initialization. Build local state.
     * Builds the tabs if the node is an element.
     */
    public void onInitialize(PropertyModel model) {
         // On a null key the method stops before _styleRow is assigned, so on a first call the
         // initial -1 makes getGUIPanel yield a null GUI and onUpdate do nothing.
         _xmlKey =
             getRepresentativePropertyKey(model);
         if (_xmlKey == null)
             return;

        // find the row of the representative property key in the model
        _styleRow = PropertyModelUtils.findRowForXmlKey(model, _xmlKey);
        // A negative row means the model lacks the key; _styleRow keeps that value, and both
        // getGUIPanel and onUpdate test it.
        if (_styleRow < 0)
            return;

        // Context, node and model must be stored before initializeOnNode runs, because init reads
        // all three through updateStyleSelectionModel.
        try {
            // set context, node, and other state for the new target node(s)
            _context = PropertyModelUtils.getXmlContext(model, _styleRow);
            _node = PropertyModelUtils.getAncestorNode(model, _styleRow);
            _model = model;
            
            initializeOnNode();
        }
        catch (Exception e) {
            // A failure is only logged; the failed call does not assign _gui, so getGUIPanel shows
            // the error label because the row was found.
            _logger.log(Level.SEVERE, e.getMessage(), e);
        }
    }

    /**
     * OnUpdate, Inspector already has GUI objects, so reselect the last
     * selected tab and refresh it from the model.
     */
    public void onUpdate(PropertyModel model) {
        // There is nothing to refresh until onInitialize has found the row and a pane has been
        // built.
        if (_styleRow < 0 || _gui == null)
            return;
        _model = model;
        
        // This reapplies the shared static tab index. When the index is already selected, Swing's
        // default selection model fires no change event, so the explicit updateTab call below is
        // what refreshes the tab against the new model.
        _tabbedPane.setSelectedIndex(_selectedTabIndex);
        updateTab(_tabbedPane.getSelectedIndex());
    }

    /**
     * Do nothing.
     */
    public void onApply(PropertyModel model) {

    }

    /**
     * Name of the attribute whose inline style is edited; it is passed to both
     * StyleRulePropertyModel and StyleSelectionModel.
     */
    protected abstract String getAttributeName();

    /**
     * Key used to locate the style row in the inspector's model; returning null makes onInitialize
     * stop early.
     */
    protected abstract XmlKey getRepresentativePropertyKey(PropertyModel model);

    /**
     * Builds the tabbed style editor for element nodes.
     */
    protected void initializeOnNode() {
        
        // A non-element node leaves _gui unassigned, which getGUIPanel turns into the error label.
        // _node must already have been set by onInitialize.
        if (Node.ELEMENT_NODE != _node.getNodeType())
            return;
        Object gui = null;
        
        // init replaces the placeholder pane created with the field, and only that new pane is
        // published as the GUI.
        init();
            
            gui = _tabbedPane;
        _gui = gui;
    }

    /**
     * Returns the target node of the model; when the model holds several
     * nodes, the first one found.
     *
     * @param propModel
     * @return
     */
    protected Node getOnlyTargetNode(PropertyModel propModel) {
        if (propModel == null)
            return null;
        
        // Walks the rows and keeps the first non-null ancestor node. As soon as a different node
        // instance (compared by reference) turns up, the first one is returned. For example, rows
        // mapping to A, A, B return A when row 2 is reached.
        Node res = null;
        // Reads are bracketed by startRead and stopRead; stopRead sits in finally so the read ends
        // even on the early return or an exception.
        propModel.startRead();
        try {
            int count = propModel.getRowCount();
            for (int i = 0; i < count; i++) {
                Node resTmp = PropertyModelUtils.getAncestorNode(propModel, i);
                if (resTmp != res && resTmp != null) {
                    if (res != null) {
                        // Multiple nodes in model
                        return res;
                    }
                    res = resTmp;
                }
            }
        }
        finally {
            propModel.stopRead();
        }
        
        return res;
    }

    
    /**
     * Strips the namespace prefix from a node name.
     *
     * @param _node
     * @return
     */
    protected String getNodeName(String _node) {
        String nodeName = null;
        // Only the first colon counts. "h:div" gives pos 1, so the name from index 2, "div", is
        // returned; a name without a colon comes back unchanged, and a null name throws.
        int pos = _node.indexOf(":");
        if (pos < 0)
            nodeName = _node;
        else {
            pos++;
            nodeName = _node.substring(pos);
        }
        return nodeName;
    }

    /**
     *  Creates TabbedPane which has Text, Background, Box and Classification tabs
     */
    private void init() {
        // This must run first, because renderTabPanel takes property names from _styleModel and
        // renders _multiModel, and both are set here.
        updateStyleSelectionModel();
        _tabbedPane = new JTabbedPane();
        _tabbedPane.setBackground(BACKGROUND_COLOR);

        // Tabs are added in the order Text, Background, Box, Classification, matching indices 0 to
        // 3 in getSelectedTabComponent. The title is null because a TabButton showing the group
        // icon becomes each header, with the group title as its tooltip.
        _tabbedPane.addTab(null, null, renderTabPanel(_textTab), TEXT_GROUP);
        _tabbedPane.setTabComponentAt(0,
                                      TabButton.create(InlineStyleArb.getIcon(InlineStyleArb.TEXT_ICON), TEXT_GROUP, _tabbedPane, true));
        _tabbedPane.addTab(null, null, renderTabPanel(_bgTab), BG_GROUP);
        _tabbedPane.setTabComponentAt(1,
                                      TabButton.create(InlineStyleArb.getIcon(InlineStyleArb.BACKGROUND_ICON), BG_GROUP, _tabbedPane,
                                                       false));
        _tabbedPane.addTab(null, null, renderTabPanel(_boxTab), BOX_GROUP);
        _tabbedPane.setTabComponentAt(2,
                                      TabButton.create(InlineStyleArb.getIcon(InlineStyleArb.BOX_ICON), BOX_GROUP,  _tabbedPane, false));
        _tabbedPane.addTab(null, null, renderTabPanel(_classTab), CLASSIFICATION_GROUP);
        _tabbedPane.setTabComponentAt(3,
                                      TabButton.create(InlineStyleArb.getIcon(InlineStyleArb.CLASSIFICATION_ICON), CLASSIFICATION_GROUP, _tabbedPane, false));
        
        // Starts on the tab last chosen in any instance, since _selectedTabIndex is static.
        _tabbedPane.setSelectedIndex(_selectedTabIndex);

        updateTabsLookAndFeel();
        // The listener is added after the initial selection, so building the pane does not trigger
        // updateTab. Later tab changes store the new index in the static field and refresh the
        // newly shown tab.
        _tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                JTabbedPane pane = (JTabbedPane)evt.getSource();
                _selectedTabIndex = pane.getSelectedIndex();
                BaseStyleGuiComponent.this.updateTab(_selectedTabIndex);
            }
        });
    }
    
    /**
     * @param selectedIndex
     */
    private void updateTab(int selectedIndex) {
        // An index outside 0 to 3 falls back to the Text tab.
        TabImpl tab = getSelectedTabComponent(selectedIndex);
        if (!tab.dirty)
            _lastChangedRow = -1;
        _focusOnEditor = null;
        // Rebuilds the selection model for the current node so that updateOnly pushes fresh values
        // into the panel; the tab strip is then recoloured for the current selection.
        updateStyleSelectionModel();
        tab.tabPanel.updateOnly(_multiModel);
        updateTabsLookAndFeel();
        restoreFocusOnChangedComponent();
    }
    
    /**
     * @param tab
     * @return 
     */
    private JPanel renderTabPanel(TabImpl tab) {
        // The layout lists the group's properties in the order getPropertiesForGroup returns them.
        PropertyDisplayPanelLayout layout = new PropertyDisplayPanelLayout();
        for (String property : getPropertiesForGroup(tab.tabName))
            layout.addProperty(property);
        // Stored in the TabImpl so that updateTab can later call updateOnly on this same panel.
        tab.tabPanel = new PropertyDisplayPanel(layout);
        tab.tabPanel.setBackground(BACKGROUND_COLOR);
        tab.tabPanel.render(_multiModel);
        Dimension preferred = tab.tabPanel.getPreferredSize();
        // Width is pinned at 212 pixels while the panel's own preferred height is kept.
        tab.tabPanel.setPreferredSize(new Dimension(212, preferred.height));
        // Wrapped in a GridBagLayout panel using _gbc, so the property panel sits at the top left
        // and stretches only horizontally.
        JPanel panel = new JPanel(new GridBagLayout());
        panel.add(tab.tabPanel, _gbc);
        panel.setBackground(BACKGROUND_COLOR);
        return panel;
    }

    private void updateStyleSelectionModel() {    
        // Refreshes _node from the style row when the model still yields a node there; otherwise
        // the previous node is kept.
        Node node = PropertyModelUtils.getAncestorNode(_model, _styleRow);
        if (node != null)
            _node = node;
        // In the code here, _styleModel is read only by getPropertiesForGroup, to list property
        // names row by row.
        _styleModel =
                new StyleRulePropertyModel(_context.getActiveAbstractModel(), _node, getAttributeName(),
                                           true);
        // The same MultiObjectModel instance is reused: it is disposed and then given a new
        // StyleSelectionModel for the attribute.
        _multiModel.dispose();
        _multiModel.setSelectionModel(new StyleSelectionModel(_context.getActiveAbstractModel(), getAttributeName()));
    }
    
    /**
     * Colours the tab buttons and leaves a gap in the panel's top border
     * under the selected tab.
     */
    private void updateTabsLookAndFeel() {
        // offset sums the preferred widths of the tab buttons to find the selected tab's
        // horizontal span. For example, 24-pixel buttons with index 1 selected give a start of 24
        // and an end of 48, and the border gap then runs from 23 to 47.
        int offset = 0;
        int selectedStart = 0;
        int selectedEnd = 0; 
        JPanel tabPanel = (JPanel)_tabbedPane.getSelectedComponent();
        for (int i = 0; i<_tabbedPane.getTabCount(); i++) {
            Component comp = _tabbedPane.getTabComponentAt(i);
            if (comp == null || !(comp instanceof TabButton))
                continue;
            TabButton tabB = (TabButton)comp;
            // The selected button takes the panel colour so it merges with the panel below; the
            // other buttons get the darker tab colour.
            if (i == _selectedTabIndex) {
                selectedStart = offset;
                selectedEnd = selectedStart + tabB.getPreferredWidth();
                tabB.setBackground(BACKGROUND_COLOR);
            }
            else {
                tabB.setBackground(TAB_BACKGROUND_COLOR);
            }
            offset += tabB.getPreferredWidth();
        }

        // The selected component is one of the JPanels from renderTabPanel, so the cast holds. A
        // new border is set on each call because the gap moves with the selection.
        tabPanel.setBorder(new PanelBorder(selectedStart - 1,
                selectedEnd - 1));
    }
    
    /**
     * @param group 
     * @return
     */
    private String getGroupName(String group) {
        // Maps metadata group names onto the four tab titles, ignoring case. Font joins Text,
        // Visual joins Box, and the colour-and-background group goes to the Background tab. Any
        // other group maps to an empty string, which matches none of the four titles in the
        // bundle.
        if (group.equalsIgnoreCase(TEXT_GROUP) || group.equalsIgnoreCase(FONT_GROUP))
            return TEXT_GROUP;
        else if (group.equalsIgnoreCase(BACKGROUND_GROUP))
            return BG_GROUP;
        else if (group.equalsIgnoreCase(BOX_GROUP) || group.equalsIgnoreCase(VISUAL_GROUP))
            return BOX_GROUP;
        else if (group.equalsIgnoreCase(CLASSIFICATION_GROUP))
            return CLASSIFICATION_GROUP;
        else
            return "";
    }
    
    /**
     * @param selectedIndex
     * @return
     */
    private TabImpl getSelectedTabComponent(int selectedIndex) {
        // The index order must match the order of the addTab calls in init; any other index falls
        // back to the Text tab.
        switch (selectedIndex) {
            case 0: return _textTab;
            case 1: return _bgTab;
            case 2: return _boxTab;
            case 3: return _classTab;
            default: return _textTab;   
        }
    }

    private void isNodeModifiable() {
        // The modifiability check runs under the abstract model's read lock, which is released in
        // finally even if the resolver throws.
        _context.getActiveAbstractModel().acquireReadLock();
        try {
            _isNodeModifiable =
                    _context.getActiveAbstractModel().getXmlMetadataResolver().isValueModifable(_node);
        }
        finally {
            _context.getActiveAbstractModel().releaseReadLock();
        }
    }
    
    /**
     * @param tabGroup 
     * @return 
     */
    private List<String> getPropertiesForGroup(String tabGroup) {
        List<String> list = new ArrayList<String>();
        // Every row of _styleModel is grouped using the editing CSS metadata from CSSOptions, so
        // _styleModel must first have been set by updateStyleSelectionModel.
        CSSMetadata cm = CSSOptions.getOptions().getEditingMetadata();
        for (int row = 0; row<_styleModel.getRowCount(); row++) {
            String name = _styleModel.getPropertyName(row);
            String group = cm.getPropertyGroupName(name);
            if (tabGroup.equalsIgnoreCase(getGroupName(group)))
                list.add(name);
        }
        // Only the Box tab is reordered; the other tabs keep the model's row order.
        if (tabGroup.equals(BOX_GROUP))
            return arrangeBoxProperties(list);
        return list;
    }
    
    /**
     * Puts width first, then height, margin and padding, then the rest.
     *
     * @param list
     * @return
     */
    private List<String> arrangeBoxProperties(List<String> list) {
        // width is always moved to the front; height, margin and padding follow in the order they
        // arrived, then all other names. For example, [padding, color, width, margin, height]
        // becomes [width, padding, margin, height, color].
        List<String> boxList = new ArrayList<String>();
        List<String> tempList = new ArrayList<String>();
        for (String name : list) {
            if (name.equals("width")) {
                boxList.add(0, name);
            }
            else if (name.equals("height"))
                boxList.add(name);
            else if (name.equals("margin"))
                boxList.add(name);
            else if (name.equals("padding"))
                boxList.add(name);
            else
                tempList.add(name);
        }
        boxList.addAll(tempList);
        return boxList;
    }
    
    private void restoreFocusOnChangedComponent() {
        // Does nothing unless _focusOnEditor has been set; updateTab clears it before refreshing.
        if (_focusOnEditor != null)
            _focusOnEditor.requestFocusInWindow();
    }

    /**
     * True means the next search starts fresh: from the first tab going forward or from the last
     * going backward, with each tab's ContainerSearch reset first.
     */
    private boolean _clearSearchState = true;

    public boolean findText(String text, boolean forward, boolean searchRepeat) {
        if (_tabbedPane != null) {
            // Null or empty text forces a fresh search.
            if (text == null || text.length() == 0) {
                _clearSearchState = true;
            }
            if (forward) {
                return findTextSearchingForward(text, forward, searchRepeat);
            } 
            else {
                return findTextSearchingBackwards(text, forward, searchRepeat);
            }
        }
        return false;
    }

    private boolean findTextSearchingForward(String text, boolean forward, boolean searchRepeat) {
        int originalIndex = _tabbedPane.getSelectedIndex();
        // A continued search resumes on the current tab, whose ContainerSearch still holds its
        // position.
        int startIndex = _clearSearchState ? 0 : originalIndex;       
            
        for (int i = startIndex; i < _tabbedPane.getTabCount(); i++) {
            TabImpl tab = getSelectedTabComponent(i);
            // A dirty tab is refreshed before it is searched, so the panel holds current values.
            if (tab.dirty) {
                updateTab(i);
            }
            // When the index changes, selecting the tab fires the change listener, which stores
            // the index and runs updateTab.
            _tabbedPane.setSelectedIndex(i);                           
            JPanel c = (JPanel)_tabbedPane.getComponentAt(i);
            ContainerSearch containerSearch = getContainerSearch(c);
            if (_clearSearchState) {
                // clear the state so that the next find will use the new parameters
                containerSearch.findText("", forward, searchRepeat);                
            }
            // A hit keeps the search state, so the next call continues from this match in the same
            // tab. A miss marks the next tab as fresh, so its search starts from its beginning.
            if (containerSearch.findText(text, forward, searchRepeat)) {
                _clearSearchState = false;
                return true;
            }
            _clearSearchState = true;
        }

        // When nothing is found, the original tab is reselected, and _clearSearchState stays true
        // so the next search starts over from the first tab.
        _tabbedPane.setSelectedIndex(originalIndex);
        return false;        
    }

    private ContainerSearch getContainerSearch(JPanel panel) {
        // Reuses the search already attached to the panel, so its position carries over between
        // calls; the first search on a panel attaches a new one.
        ContainerSearch cs = ContainerSearch.fromContainer(panel);        
        if (cs == null) {
            cs = new ContainerSearch(panel);
            cs.attachTo(panel);
        }
        return cs;
    }

    private boolean findTextSearchingBackwards(String text, boolean forward, boolean searchRepeat) {
        int originalIndex = _tabbedPane.getSelectedIndex();
        // Mirrors the forward search, starting from the last tab (index 3 of the four) when fresh
        // and walking down to 0.
        int startIndex = _clearSearchState ? _tabbedPane.getTabCount() - 1 : _tabbedPane.getSelectedIndex();              
        for (int i = startIndex; i >= 0; i--) {
            TabImpl tab = getSelectedTabComponent(i);
            if (tab.dirty) {
                updateTab(i);
            }
            _tabbedPane.setSelectedIndex(i);                           
            JPanel c = (JPanel)_tabbedPane.getComponentAt(i);
            ContainerSearch containerSearch = getContainerSearch(c);

            if (_clearSearchState) {
                // clear the state so that the next find will use the new parameters
                containerSearch.findText("", forward, searchRepeat);                
            }

            if (containerSearch.findText(text, forward, searchRepeat)) {
                _clearSearchState = false;
                return true;
            }
            _clearSearchState = true;            
        }      
        // On a miss the original tab is reselected, and the next search restarts from the last
        // tab.
        _tabbedPane.setSelectedIndex(originalIndex);
        return false;
    }

    // ------------------ private inner classes ---------------
    
    /* State of a single tab */
    private static class TabImpl {
       
        /* TabImpl Constructor */
        
        TabImpl(String name)
        {
         // The name must be one of the group titles, because renderTabPanel collects properties by
         // comparing it with each property's mapped group.
         tabName =name;    
        }

        /**
         * Set by renderTabPanel and reused by updateTab, which refreshes the panel in place.
         */
        PropertyDisplayPanel tabPanel;
        String tabName ="";
        /* By default true so that the contents of the tab are refreshed before being searched */
        boolean dirty = true;
    }
    
    /* Button shown as tab header; the first tab also gets a left border */
    private static class TabButton extends JButton  implements ActionListener {
        public static TabButton create (Icon icon, String tooltip,  JTabbedPane pane, boolean isFirstTab)
        {
            // Each TabButton keeps the pane it was created for and selects tabs in that pane.
            TabButton button = new TabButton(icon, tooltip, isFirstTab);
            button.tabbedPane = pane;
            return button;
        }
        private TabButton(Icon icon, String tooltip, boolean isFirstTab) {
            super(icon);
            setToolTipText(tooltip);
            // The preferred size is the icon size minus the look-and-feel tab insets, plus 5
            // pixels of width and 3 of height.
            Insets insets = UIManager.getInsets("TabbedPane.tabInsets");
            setPreferredSize(new Dimension(icon.getIconWidth() - insets.left - insets.right + 5, icon.getIconHeight() - insets.top - insets.bottom + 3));
            // Every button draws top and right edges, and only the first adds a left edge, so
            // neighbouring buttons share a single grey line.
            if (isFirstTab)
                setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, Color.GRAY));
            else
                setBorder(BorderFactory.createMatteBorder(1, 0, 0, 1, Color.GRAY));
            addActionListener(this);
        }
        public void actionPerformed(final ActionEvent e) {
            // indexOfTabComponent returns -1 when this button is not a header of the pane, and
            // then nothing is selected.
            int sel = tabbedPane.indexOfTabComponent(this);
            if (sel != -1)
                tabbedPane.setSelectedIndex(sel);
        }
        
        public void setBounds(int x, int y, int width, int height) {
            // Ignores the size the tab layout offers. The button is shifted left by the left tab
            // inset plus 1 and up by the top inset plus 2, and sized to the icon plus 8 pixels
            // each way; a 16 by 16 icon gives 24 by 24.
            Insets insets = UIManager.getInsets("TabbedPane.tabInsets");
            x = x - insets.left - 1;
            width = getPreferredWidth();
            y = y - insets.top - 2;
            height = getPreferredHeight();
            super.setBounds(x, y, width, height);
        }
        
        /**
         * setBounds applies this width and updateTabsLookAndFeel sums it, so the border gap lines
         * up with the buttons.
         */
        public int getPreferredWidth() {
            return (getIcon().getIconWidth() + 8);
        }
        
        public int getPreferredHeight() {
            return (getIcon().getIconHeight() + 8);
        }
        
        private JTabbedPane tabbedPane;
    }
    /**
     * Panel border with top border absent under selected tab 
     */
    
    private static class PanelBorder extends AbstractBorder {
        /**
         * startX and endX bound the gap in the top line, in pixels from the panel's left edge.
         */
        public PanelBorder(int startX, int endX) {
            this.startX = startX;
            this.endX = endX;
        }
        
        public boolean isBorderOpaque() {
            return true;
        }                
        
        /**
         * Draws a grey top line up to startX and again from endX to the right edge, which leaves
         * the gap under the selected tab, plus a left edge. The final translate undoes the first
         * one.
         */
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
             g.setColor(Color.GRAY);
             g.translate(x, y);            
             // Top border
             g.drawLine(0, y, startX, y);
             g.drawLine(endX, y, width, y);             
             g.drawLine(x, y, x, height);             
             g.translate(-x, -y);            
        }
        private int startX;
        private int endX;
    }
        
    /* Private Members */
    private TabImpl _textTab = new TabImpl(TEXT_GROUP);
    /**
     * There is one TabImpl per tab, each named by its group title; getSelectedTabComponent maps
     * indices 0 to 3 onto them.
     */
    private TabImpl _bgTab = new TabImpl(BG_GROUP);
    private TabImpl _boxTab = new TabImpl(BOX_GROUP);
    private TabImpl _classTab = new TabImpl(CLASSIFICATION_GROUP);
    
    /* Private Final Members  */
    private static final Color BACKGROUND_COLOR = new Color(249, 249, 249);
    /**
     * The lighter panel colour goes on panels and the selected button; this darker grey goes on
     * unselected buttons.
     */
    private static final Color TAB_BACKGROUND_COLOR = new Color(200, 200, 200);
    /**
     * Titles are read from the bundle and so follow its locale. Font, Visual and the
     * colour-and-background name are metadata groups that getGroupName folds into the four tabs.
     */
    private static final String TEXT_GROUP = InlineStyleArb.getString(InlineStyleArb.TEXT_TITLE);
    private static final String FONT_GROUP = InlineStyleArb.getString(InlineStyleArb.FONT_TITLE);
    private static final String BOX_GROUP = InlineStyleArb.getString(InlineStyleArb.BOX_TITLE);
    private static final String VISUAL_GROUP = InlineStyleArb.getString(InlineStyleArb.VISUAL_TITLE);
    private static final String BG_GROUP = InlineStyleArb.getString(InlineStyleArb.BACKGROUND_TITLE);
    private static final String CLASSIFICATION_GROUP = InlineStyleArb.getString(InlineStyleArb.CLASSIFICATION_TITLE);
    private static final String BACKGROUND_GROUP = InlineStyleArb.getString(InlineStyleArb.COLOR_BG_TITLE);
    private static final Logger _logger = Logger.getLogger(InlineStyleGuiComponent.class.getName());    

    /*Private Static Members */
    private static final GridBagConstraints _gbc =
        new GridBagConstraints(0, 0, // x,y
                               1, 1, // width,height
                               1, // weightx
                               1, // weighty
                               GridBagConstraints.NORTHWEST, // anchor
                               GridBagConstraints.HORIZONTAL, // fill
                               new Insets(1, 1, 1, 1), // insets
                               0, // ipadx
                               0); // ipady
    
    /**
     * Placeholder instance; init replaces it with the pane that is actually shown.
     */
    private JTabbedPane _tabbedPane = new JTabbedPane(JTabbedPane.TOP);
    /**
     * Null until initializeOnNode builds the pane.
     */
    private Object _gui;
    private XmlContext _context;
    private Node _node;
    private oracle.bali.xml.metadata.XmlKey _xmlKey;
    private PropertyModel _model; 
    private StyleRulePropertyModel _styleModel; 
    /**
     * A single model shared by all four tab panels and re-targeted by updateStyleSelectionModel.
     */
    private MultiObjectModel _multiModel = new MultiObjectModel();

    private Component _focusOnEditor;
    
    /**
     * -1 until onInitialize finds the style row; a negative value means the key is not in the
     * model.
     */
    private int _styleRow = -1;
    private boolean _isNodeModifiable;
    private static int _lastChangedRow;
    /**
     * Static, so the last selected tab is shared by every instance and is kept when the editor is
     * rebuilt.
     */
    private static Integer _selectedTabIndex = Integer.valueOf(0); /* Default is Text Tab */
    
}
