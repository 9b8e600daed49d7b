/*
 * Shows CSS style classes in a two-list shuttle: available classes on the "from" side and the
 * chosen ones on the "to" side. The constructor splits the current attribute value into the "to"
 * model and fills the "from" model from the available classes. getList joins the "to" model back
 * into one string. JSF lists are comma separated, use a reorderable picker and keep every class on
 * the "from" side; other lists are space separated and hide classes already chosen. A shared
 * renderer draws each class name in the font and colors of its resolved CSS values, caching them
 * per class name, and a shuttle listener scrolls the lists after items move.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.ReorderableListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.bali.ewt.shuttle.ShuttleListener;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.util.FastStringBuffer;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.CSSValues;
import oracle.jdevimpl.webapp.model.css.Fonts;
import oracle.jdevimpl.webapp.model.css.dom.KeywordConstants;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;

import org.w3c.dom.Node;

public class StyleClassListPanel extends JPanel {
    
    /**
     * currentValue must not be null, since its length is read. For example, in non-JSF mode the
     * value "a b" with available classes [a, b, c] puts a and b in the "to" list and only c in the
     * "from" list. In JSF mode the value "a,b" puts a and b in the "to" list and all three in the
     * "from" list.
     */
    public StyleClassListPanel(XmlContext context, 
                               Node ownerNode, 
                               Collection<String> availableClasses, 
                               String currentValue,                               
                               Map<String, CSSValues> resolvedCSSValues,
                               boolean JSFClassList) {
        super();

        this.m_Context = context;
        this.m_OwnerNode = ownerNode;
        this.m_JSFClassList = JSFClassList;
        this.m_TokenSperator = JSFClassList ? "," : " ";
        // The picker is chosen here, not in a field initializer, because it depends on the JSF
        // flag. toList already exists, because field initializers run before this constructor
        // body.
        this.toPicker =JSFClassList ? new ReorderableListPicker(toList) : new ListPicker(toList);

        // if there is already a value, set it
        if (currentValue.length() != 0) {
            // StringTokenizer treats each separator character as a delimiter and drops empty
            // tokens, so "a,,b" yields a and b. In JSF mode spaces are kept inside tokens, so "a,
            // b" yields "a" and " b".
            StringTokenizer st = new StringTokenizer(currentValue, this.m_TokenSperator);

            while (st.hasMoreTokens()) {
                this.toModel.addElement(st.nextToken());
            }
        }

        // add the rest of the data
        for (String name : availableClasses) {
            // only add it if it is not already in the 'to' list,
            // unless this is a JSF class list.
            if (m_JSFClassList || !toModel.contains(name)) {
                this.fromModel.addElement(name);
            }
        }
        // Assigned before jbInit, which installs the renderers that read this map when the lists
        // paint.
        this.resolvedCSSValues = resolvedCSSValues;
        try {
            jbInit();
        } catch (Exception e) {
        }
    }

    /**
    * Returns a String representing all the items in the list separated with
    * the token separator.
    */
    public String getList() {
        // The separator goes only between items. An empty "to" list gives "", and x, y, z in JSF
        // mode give "x,y,z".
        FastStringBuffer sb = new FastStringBuffer();
        int size = this.toModel.size();

        for (int i = 0; i < size; i++) {
            sb.append(String.valueOf(this.toModel.get(i)));

            if (i < size - 1) {
                sb.append(this.m_TokenSperator);
            }
        }

        return sb.toString();
    }

    /**
     * Relies on the constructor having already chosen toPicker and filled both models. The models
     * and the wrapping renderers are set on the lists before the shuttle is added to this panel.
     */
    private void jbInit() throws Exception {
        // set up custom double list shuffler listener
        UIObserver uiObserver = new UIObserver();

        // add lists to shuttle
        libShuttle.setToPicker(toPicker);
        libShuttle.setFromPicker(fromPicker);

        // switch the shuttle mode for JSF class lists
        if (m_JSFClassList) {
            libShuttle.setMode(1);
        }

        fromList.setModel(this.fromModel);
        // The list's original renderer is wrapped, so the text and border drawing still come from
        // it; only the font and colors it reads are replaced.
        fromList.setCellRenderer(new StyleClassListCellRenderer(fromList.getCellRenderer()));
        libShuttle.addShuttleListener(uiObserver);
        toList.setModel(this.toModel);
        toList.setCellRenderer(new StyleClassListCellRenderer(toList.getCellRenderer()));
        fromPicker.setItemsSorted(true);

        // assign mnemonics and associate labels
        ResourceUtils.resLabel(fromLabel, fromList, VisualArb.getString(75));
        ResourceUtils.resLabel(toLabel, toList, VisualArb.getString(76));
        libShuttle.add(fromLabel, "FromHeader");
        libShuttle.add(toLabel, "ToHeader");
        this.setLayout(layMain);
        this.add(libShuttle,
                 new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
    }

    /*
   * Scroll the list so that the first selected index is visible.
   * 
   * @param list the list
   */
    private void scrollList(JList list) 
    {
      // getMinSelectionIndex returns -1 when nothing is selected.
      int idx = list.getMinSelectionIndex();
      list.ensureIndexIsVisible(idx);
    }

    /**
     * Scratch list handed to the wrapped renderer in place of the real list. It carries one
     * class's font and colors, so the real lists' own font and colors are never changed.
     */
    private JList _tmpList = new JList();

    private final XmlContext m_Context;
    private final Node m_OwnerNode;
    private final boolean m_JSFClassList;
    private final String m_TokenSperator;
    
    /**
     * Resolves the font, foreground and background for one class name once and caches them in
     * resolvedClassValues. Each later paint reads only the cache. Any value that is missing falls
     * back to the real list's font or colors.
     */
    private Component getListCellRendererComponent(ListCellRenderer defaultCellRenderer, JList list,
                                                   Object value, int index, boolean isSelected,
                                                   boolean cellHasFocus) 
    {
        Font font = list.getFont();
        Color oldBgColor = list.getBackground();
        Color oldFgColor = list.getForeground();
        Color fgColor = null;
        Color bgColor = null;

        if (value instanceof String) {
            String className = (String) value;
            Map resolvedValues = (Map) resolvedClassValues.get(className);
            if (resolvedValues == null) {
                // The empty map is cached before any lookup. A class with no entry in
                // resolvedCSSValues therefore stays an empty map and always renders with the
                // list's own font and colors.
                resolvedValues = new HashMap();
                resolvedClassValues.put(className, resolvedValues);
                CSSValues cssValues = (CSSValues) resolvedCSSValues.get(className);
                if (cssValues != null) {
                    // The metadata is only used to turn keyword colors into Color objects.
                    CSSMetadata cssMetadata = CSSOptions.getOptions().getEditingMetadata();
                    font = Fonts.getInstance().getFont(cssValues);
                    resolvedValues.put(FONT_KEY, font);

                    OCSSValue colorValue =
                        (OCSSValue) cssValues.getCSSProperty("color");
                    // A primitive value gives its color directly. A keyword is looked up by its
                    // CSS text, unless it is the transparent constant. Any other case leaves the
                    // color null, and a null is cached as well.
                    if (colorValue instanceof OCSSPrimitiveValue) {
                        OCSSPrimitiveValue cssValue = (OCSSPrimitiveValue) colorValue;
                        if (cssValue != null) {
                            fgColor = ((OCSSPrimitiveValue) cssValue).getColorValue();
                        }
                    } else if (colorValue instanceof KeywordValue) {
                        if (colorValue != KeywordConstants.V_TRANSPARENT) {
                            fgColor =
                                    cssMetadata.getColor(((KeywordValue) colorValue).getCssText());
                        }
                    }
                    resolvedValues.put(FG_COLOR_KEY, fgColor);

                    OCSSValue colorValue1 =
                        (OCSSValue) cssValues.getCSSProperty("background-color");
                    if (colorValue1 instanceof OCSSPrimitiveValue) {
                        OCSSPrimitiveValue cssValue = (OCSSPrimitiveValue) colorValue1;
                        if (cssValue != null) {
                            bgColor = ((OCSSPrimitiveValue) cssValue).getColorValue();
                        }
                    } else if (colorValue1 instanceof KeywordValue) {
                        if (colorValue1 != KeywordConstants.V_TRANSPARENT) {
                            bgColor =
                                    cssMetadata.getColor(((KeywordValue) colorValue1).getCssText());
                        }
                    }
                    resolvedValues.put(BG_COLOR_KEY, bgColor);
                }
            }
            // For example, a class that sets only a font gets that font with the list's own
            // colors.
            font = (Font) resolvedValues.get(FONT_KEY);

            if (font == null) {
                font = list.getFont();
            }
            
            fgColor = (Color) resolvedValues.get(FG_COLOR_KEY);

            if (fgColor == null) {
                fgColor = oldFgColor;
            }

            bgColor = (Color) resolvedValues.get(BG_COLOR_KEY);

            if (bgColor == null) {
                bgColor = oldBgColor;
            }

            _tmpList.setFont(font);

            // selected cells show the class colors inverted
            if (isSelected) {
                _tmpList.setForeground(bgColor);
                _tmpList.setBackground(fgColor);
            } else {
                _tmpList.setForeground(fgColor);
                _tmpList.setBackground(bgColor);
            }
        }

        Component defaultComp =
            defaultCellRenderer.getListCellRendererComponent(_tmpList, value, index, isSelected,
                                                             cellHasFocus);
        return defaultComp;
    }
    
    /**
     * Holds no state of its own. It forwards every call to the panel method above, together with
     * the renderer it wraps.
     */
    private class StyleClassListCellRenderer extends DefaultListCellRenderer implements ListCellRenderer<Object> {
            
        ListCellRenderer defaultCellRenderer;
        StyleClassListCellRenderer(ListCellRenderer defaultCellRenderer) 
        {
            this.defaultCellRenderer = defaultCellRenderer;
        }
        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus) {
            Component defaultComp = 
                StyleClassListPanel.this.getListCellRendererComponent(defaultCellRenderer,list,value,index,isSelected,cellHasFocus);
            return defaultComp;
        }
    }

    /**
     * Registered on the shuttle in jbInit. After moves and reorders it scrolls the "to" list, and
     * after removals the "from" list, to the first selected item.
     */
    private class UIObserver implements ShuttleListener 
    {
        /**
      * scroll the 'to' list to its selection after items were moved
      * 
      * @param e the shuttle event
      */
        public void shuttleItemsMoved(ShuttleEvent e) 
        {
            scrollList(toList);
        }

        /**
      * scroll the 'from' list to its selection after items were removed
      * 
      * @param e the shuttle event
      */
        public void shuttleItemsRemoved(ShuttleEvent e) 
        {
            scrollList(fromList);
        }

        /**
      * scroll the 'to' list to its selection after items were reordered
      * 
      * @param e the shuttle event
      */
        public void shuttleItemsReordered(ShuttleEvent e) 
        {
            scrollList(toList);
        }
    }
    
    private GridBagLayout layMain = new GridBagLayout();
    private Shuttle libShuttle = new Shuttle();
    private DefaultListModel fromModel = new DefaultListModel();
    /**
     * The order of this model is the order getList writes the classes in.
     */
    private DefaultListModel toModel = new DefaultListModel();
    private JList fromList = new JList();
    private JList toList = new JList();
    private ListPicker fromPicker = new ListPicker(fromList);
    private ListPicker toPicker ;
    private JLabel fromLabel = new JLabel();
    private JLabel toLabel = new JLabel();
          
    private final String BG_COLOR_KEY = "bg-color";
    private final String FG_COLOR_KEY = "fg-color";
    private final String FONT_KEY = "font";
    /**
     * Cache keyed by class name. Each value is a map from FONT_KEY, FG_COLOR_KEY and BG_COLOR_KEY
     * to a Font, a Color or null. Entries live as long as the panel.
     */
    private Map<String, Map> resolvedClassValues = new HashMap<String, Map>();
    /**
     * This empty default is replaced by the constructor argument.
     */
    private Map<String, CSSValues> resolvedCSSValues = new HashMap<String, CSSValues>();
    
}
