/*
 * Presents the CSS properties of one style declaration as table rows for a property inspector,
 * either for a style-sheet rule or for the style attribute of an XML element. A constructor takes
 * the property list from CSS metadata, adds one PropertyElement per property that is kept, sorts
 * the rows by name and indexes them by ID; a row index is a position in that list. getValueAt
 * answers each column index from the row's PropertyElement. setValueAt writes only the value
 * column: inside a transaction of the XML model in attribute mode, or through CSSRuleTextWriter
 * for a style-sheet node. Action groups are built once and cached in a one-entry map keyed by
 * node.
 */
package oracle.jdevimpl.webapp.css.inspector;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;

import oracle.bali.inspector.ActionGroup;
import oracle.bali.inspector.PropertyEditorAdapter;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.beans.BeansGroupProvider;
import oracle.bali.xml.gui.GuiXmlContext;
import oracle.bali.xml.gui.base.inspector.BaseInspectorGui;
import oracle.bali.xml.gui.base.inspector.PropertyRowColumnUtils;
import oracle.bali.xml.gui.swing.inspector.SpacerIcon;
import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.share.GroupingAction;
import oracle.bali.xml.share.UnmodifiableArrayList;
import oracle.bali.xml.util.ContextualActionProvider;
import oracle.bali.xml.util.ContextualActionProvider2;
import oracle.ide.inspector.IdePropertyModel;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.webapp.inspector.ResetToDefaultPropertyAction;
import oracle.jdevimpl.webapp.css.addin.CSSSourceNode;
import oracle.jdevimpl.webapp.css.editor.CSSEditorArb;
import oracle.jdevimpl.webapp.css.inspector.propertyeditor.CSSAdornerItem;
import oracle.jdevimpl.webapp.css.inspector.propertyeditor.CSSPropertyEditorFactory;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.Property;
import oracle.jdevimpl.webapp.model.css.ShorthandProperty;
import oracle.jdevimpl.webapp.model.css.dom.DocumentUtils;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleDeclaration;

import org.w3c.css.sac.CSSParseException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A PropertyModel for display and editing of CSS style attributes
 *
 * <p>This model can be constructed either for a CSS style sheet, e.g.
 * behind the CSS Inspector, or for the style attribute of an XML
 * element, e.g. <code>html:div</code> or <code>svg:rect</code>.
 *
 */
public class StyleRulePropertyModel extends PropertyModel {
  /**
   * Column indexes handled by getValueAt and setValueAt; any index not handled by getValueAt falls
   * through to its final return of null.
   */
  private static final int _ID_INDEX = 0;
  private static final int _DISPLAY_NAME_INDEX = 1;
  private static final int _VALUE_INDEX = 2;
  private static final int _EDITOR_FACTORY_INDEX = 3;
  private static final int _DISPLAY_VALUE_INDEX = 4;
  protected static final int INDEX_IS_SET = 5;
  private static final int _GROUP_INDEX = 6;
  private static final int _EXPERT_INDEX = 7;
  private static final int _HIDDEN_INDEX = 8;
  private static final int _READABLE_INDEX = 9;
  private static final int _WRITABLE_INDEX = 10;
  private static final int _DESCRIPTION_INDEX = 11;
  private static final int _DRILLABLE_INDEX = 12;
  private static final int _MODEL_INDEX = 13;
  private static final int _NAME_INDEX = 14;
  protected static final int INDEX_ISDATABOUND = 16;
  protected static final int INDEX_HELP_TOPIC = 18;
  private static final int _VALUE_CLASS_INDEX = 20;
  private static final int _VALIDATION_ISSUES_INDEX = 27;

  /** IDE PropertyModel column index for the SetIcon column. */
  private static final int INDEX_COLUMN_ICON = 29;

  /** IDE PropertyModel column index for the actions column. */
  private static final int _COLUMN_ACTIONS_INDEX = 30;

  private static final int _ICON = 41;

  /**
   * Column ids used with getColumnIndex(Object): the XML property
   * columns followed by the icon and help columns.
   */
  static final Object[] _COLUMNS;

  static {
    // Builds the column id table that getColumnMapping returns and that getColumnIndex resolves
    // names against.
    final Object[] xmlCols = PropertyRowColumnUtils.getColumnMapping();

    // Append the icon and help columns after the XML columns.
    _COLUMNS = new Object[xmlCols.length + 2];

    // The XML columns are copied first and in their order, so their positions stay unchanged; if
    // there are n XML columns, the icon id takes slot n and the help id takes slot n+1.
    System.arraycopy(xmlCols, 0, _COLUMNS, 0, xmlCols.length);
    _COLUMNS[xmlCols.length + 0] = COLUMN_ICON;
    _COLUMNS[xmlCols.length + 1] = IdePropertyModel.COLUMN_HELP;
  }

  private static Icon m_SetIcon;

  /**
   * SpacerIcon used to maintain orientation of the columns for Icons
   */
  private static Icon m_SpacerIcon;
  static {
    // Loaded once per class; the spacer is given the dot's width so rows with and without a set
    // value keep their icon columns aligned.
    m_SetIcon = OracleIcons.getIcon("green_dot.png");
    m_SpacerIcon = SpacerIcon.createHorizonalSpacer(m_SetIcon.getIconWidth());
  }

  /**
   * Shared by reference with the longhand child models built for shorthand rows.
   */
  protected BeansGroupProvider _groups;
  /**
   * Per-row editor factory cache, allocated on first use in _getPropertyEditorFactory and filled
   * one row at a time.
   */
  protected PropertyEditorAdapter[] m_Factories;
  /**
   * Maps a property ID to its element for getPropertyByID and setPropertyByID, which then find the
   * row through indexOf on m_PropertyElements.
   */
  protected final HashMap m_PropertyIDsToPropertyElement;
  /**
   * Row order: the list index is the row index used by every table method, so this list must not
   * be reordered after m_Factories has been filled.
   */
  protected final ArrayList<PropertyElement> m_PropertyElements;

  /**
   * Fixed row count, equal to the number of elements added to m_PropertyElements during
   * construction.
   */
  protected final int m_NumAttributes;

  // Fields used for XML
  protected AbstractModel m_XmlModel;
  /**
   * Set only by the XML attribute constructor; when it is non-null, dispose, isWritable and
   * getActionGroups use attribute mode.
   */
  protected Element m_StyleElement;
  protected String m_StyleAttr;

  /**
   * May be null when the XML attribute has no declaration, and the model then has zero rows.
   */
  protected final OCSSStyleDeclaration _mModel;
  protected final String _mDisplayName;
  protected final boolean _mSimpleView;

  /**
   * Null for the XML attribute constructor and for shorthand child models, so their edits go only
   * to the declaration.
   */
  private CSSSourceNode _cssNode;

  /**
   * Filled by whichever getActionGroups overload builds a non-empty result first, then reused by
   * both overloads.
   */
  private Map<Node, UnmodifiableArrayList<ActionGroup>> propertyActionValues;

  /**
   *  Constructs a PropertyModel for the given CSS declaration.
   */
  public StyleRulePropertyModel(final OCSSStyleDeclaration model) {

    // Uses an empty title and the full view with expert properties shown.
    this(model, "");
  }

  public StyleRulePropertyModel(final OCSSStyleDeclaration model,
                                final String title) {

    this(model, title, false);
  }

  public StyleRulePropertyModel(final OCSSStyleDeclaration model,
                                final boolean hideExpert) {

    // The title comes from resource string 14 of CSSEditorArb.
    this(model, CSSEditorArb.getString(14), hideExpert);
  }

  public StyleRulePropertyModel(final OCSSStyleDeclaration model,
                                final String title,
                                final boolean hideExpert) {

    this(model, title, false, hideExpert);
  }

  public StyleRulePropertyModel(final OCSSStyleDeclaration model,
                                final String title,
                                final boolean isCSSPropertyModel,
                                final boolean hideExpert) {

    // No style-sheet node, so the metadata comes from the global CSS editing options.
    this(model, title, null, isCSSPropertyModel, hideExpert);
  }

  public StyleRulePropertyModel(final OCSSStyleDeclaration model,
                                final String title,
                                final CSSSourceNode cssNode,
                                final boolean isCSSPropertyModel,
                                final boolean hideExpert) {

    m_PropertyIDsToPropertyElement = new HashMap();
    m_PropertyElements = new ArrayList();

    _mSimpleView = hideExpert;
    _mDisplayName = title;
    _mModel = model;
    _cssNode = cssNode;
    // Must run after _mSimpleView and _cssNode are assigned, because initFromModel reads both to
    // pick the metadata and to filter expert properties.
    m_NumAttributes = initFromModel(model, isCSSPropertyModel);
    _groups = new CSSPropertyGroupProvider(_cssNode);
  }

  /**
   * Used for XML style attributes.
   * 
   * @param xmlModel        XML abstract model
   * @param ownerNode       Owner node (the element carrying the style attribute)
   * @param attrName        Attribute name
   * @param hideExpert      Whether to hide the expert properties
   */
  public StyleRulePropertyModel(AbstractModel xmlModel, Node ownerNode, 
                                String attrName, boolean hideExpert) {

    m_PropertyIDsToPropertyElement = new HashMap();
    m_PropertyElements = new ArrayList();

    _mSimpleView = hideExpert;
    _mDisplayName = "";
    
    // Create temporary model for style attribute
    m_XmlModel = xmlModel;
    OCSSStyleDeclaration model = null;

    m_StyleElement = (Element)ownerNode;
    m_StyleAttr = attrName;
    // Reads the attribute's text from the element into a declaration that the rows edit.
    model = DocumentUtils.getStyleDeclaration(m_XmlModel, m_StyleElement, m_StyleAttr);

    _mModel = model;
    // _cssNode is still null here, so initFromModel uses the editing metadata from CSSOptions.
    m_NumAttributes = initFromModel(model, false);
    _groups = new CSSPropertyGroupProvider(_cssNode);
  }

  /**
   * Adds one element per kept property and returns how many were added; a null model adds none and
   * returns 0.
   */
  private int initFromModel(OCSSStyleDeclaration model, boolean isCSSPropertyModel) {
    int numAttributes = 0;

    if (model != null) {
      CSSMetadata metadata = null;
      
      // A style-sheet node supplies its own metadata; otherwise the global editing metadata is
      // used.
      if (this._cssNode != null) {
        metadata = this._cssNode.getCSSMetadata();
      } 
      else {
        metadata = CSSOptions.getOptions().getEditingMetadata();
      }
      
      Iterator iterator = null;
      
      // The CSS property model asks for properties that depend on the declaration, including
      // extended ones; otherwise the full fixed property list is used.
      if (isCSSPropertyModel) {
        iterator = metadata.getAllAndExtdProperties(model);
      } 
      else {
        iterator = metadata.getAllProperties();
      }

      while (iterator.hasNext()) {
        final Property prop = (Property)iterator.next();
          
        // Null entries and proprietary properties are always dropped, and expert properties are
        // dropped only in the simple view.
        boolean hide = (prop == null ||
                        prop.isProprietary() ||
                        (prop.isExpert() && _mSimpleView));
          
        if (!hide) {
          PropertyElement propertyElement;
          
          // A shorthand gets a drillable element only in the full view; in the simple view it
          // becomes a plain row, which matches the drillable column in getValueAt.
          if (prop.isShorthand() && !_mSimpleView) {
            final ShorthandProperty shorty = (ShorthandProperty)prop;

              propertyElement = new ShorthandPropertyElement(this, shorty, null, null);
          } else {
            propertyElement = new PropertyElement(this, prop, null, null);
          }
        
          // If two properties shared an ID, the map would keep only the later element while the
          // list keeps both rows.
          m_PropertyIDsToPropertyElement.put(propertyElement.getID(),
                                             propertyElement);
          m_PropertyElements.add(propertyElement);
        
          ++numAttributes;
        }
      }
        
      // Sorting the list after filling it leaves the ID map unchanged; for example the names
      // "Color" and "border" order as border, then Color, because case is ignored.
      Collections.sort(m_PropertyElements,
                       new Comparator<PropertyElement>() {
                         @Override
                         public int compare(PropertyElement p1,
                                            PropertyElement p2) {
                           return String.CASE_INSENSITIVE_ORDER.compare(p1.getName(),
                                                                        p2.getName());
                         }
                       });
    }

    return numAttributes;
  }

  /**
   * Builds the child model for one shorthand row, whose rows are its longhand properties, sharing
   * the parent's declaration, view mode, title and group provider.
   */
  StyleRulePropertyModel(final StyleRulePropertyModel propModel,
                         final ShorthandPropertyElement propElement) {

    _mModel = propModel._mModel;
    _mSimpleView = propModel._mSimpleView;
    _mDisplayName = propModel._mDisplayName;
    _groups = propModel._groups;

    m_PropertyIDsToPropertyElement = new HashMap();
    m_PropertyElements = new ArrayList();

    int numAttributes = 0;

    // A property that is not a shorthand gives a child model with zero rows.
    if (propElement.m_Property.isShorthand()) {
      
      // The longhands keep the order of this array; unlike initFromModel, this path does not sort
      // them or filter out expert or proprietary properties.
      final Property[] shorted = ShorthandProperty.getLonghandsFor(propElement.m_Property);
      
      for (int i = 0; i < shorted.length; i ++) {
        final Property prop = shorted[i];
        
        if (prop != null) {

        // Each longhand element keeps a reference to its shorthand element.
        final PropertyElement propertyElement =
          new ShortenedPropertyElement(this,
                                       prop, null, null, propElement );

        m_PropertyIDsToPropertyElement.put(propertyElement.getID(),
                                           propertyElement);
        m_PropertyElements.add(propertyElement);

        ++numAttributes;
        }
      }
    }

    m_NumAttributes = numAttributes;
  }

  //
  // Miscellaneous methods.
  //

  protected void setData(final Object columnName,
                         final int rowIndex,
                         final Object value) throws Throwable {

    // Turns a column id into an index through the _COLUMNS table; an unknown id gives -1 and the
    // value is ignored.
    final int columnIndex = getColumnIndex(columnName);

    if (columnIndex != -1) {
      setValueAt(value, rowIndex, columnIndex);
    }
  }

  final public String getTargetDisplayName() {
    return _mDisplayName;
  }

  /**
   * Returns the column ids of this model.
   */
  final public Object[] getColumnMapping() {
    // Every instance returns the same static array.
    return _COLUMNS;
  }

  @SuppressWarnings("oracle.jdeveloper.java.insufficient-return-javadoc")
  public int getColumnCount() {
    // The count is the number of XML columns plus the icon and help columns.
    return getColumnMapping().length;
  }

  public int getRowCount() {
    // Rows are fixed at construction; nothing here adds or removes rows afterwards.
    return m_NumAttributes;
  }

  /**
   * Returns the ids of the properties in this model.
   */
  final public Enumeration getPropertyIDs() {
    // IDs come in the hash map's order, not in row order.
    return Collections.enumeration(m_PropertyIDsToPropertyElement.keySet());
  }

  /**
   * Left empty; getValueAt reads the current value from the PropertyElement on each call.
   */
  public void invalidateValueData() {
  }

  public void dispose() {

    super.dispose();

    if ((m_StyleElement != null) &&
        (m_StyleAttr != null) &&
        (_mModel != null)) {
      // In attribute mode the attribute's current text is parsed back into the declaration, so the
      // declaration matches the element after the inspector closes.
      final String value = m_StyleElement.getAttributeNS(null,
                                                         m_StyleAttr);

      try {
        _mModel.setCssText(value);
      } catch (CSSParseException exc) {
        // The attribute text is not valid CSS; the model is left as it is.
      }
    }

    // The XML model reference is dropped after the reparse, which still needs the element and the
    // attribute name.
    m_XmlModel = null;
  }

  final public void setPropertyByID(final int columnIndex,
                                    final Object propertyID,
                                    final Object data) throws Exception {

    PropertyElement propertyElement;

    // An unknown ID changes nothing; a known one is turned into a row through a linear indexOf
    // search.
    propertyElement = (PropertyElement)m_PropertyIDsToPropertyElement.get(propertyID);

    if (propertyElement != null) {
      setValueAt(data, m_PropertyElements.indexOf(propertyElement), columnIndex);
    }
  }

  final public Object getPropertyByID(final int columnIndex,
                                      final Object propertyID) {

    PropertyElement propertyElement;

    propertyElement = (PropertyElement)m_PropertyIDsToPropertyElement.get(propertyID);

    if (propertyElement != null) {
      // Goes through getValueAt, so each column answers the same way as in table access; an
      // unknown ID returns DOES_NOT_EXIST instead of null.
      return getValueAt(m_PropertyElements.indexOf(propertyElement), columnIndex);
    } else {
      return PropertyModel.DOES_NOT_EXIST;
    }
  }

  /**
   * Sets value according to column
   *
   */
  public void setValueAt(final Object data,
                         final int rowIndex,
                         final int columnIndex) {

    // Only the value column can be written; calls for any other column do nothing.
    if (columnIndex == _VALUE_INDEX) {

      // A row outside the list throws from List.get instead of being skipped.
      final PropertyElement propertyElement =  m_PropertyElements.get(rowIndex);

      if (propertyElement != null) {

        try {
          String insertText = null;

          // A value picked from an adorner gives its text through selectValue; any other non-null
          // value uses toString, and null leaves the text null.
          if (data instanceof CSSAdornerItem) {
              CSSAdornerItem item = (CSSAdornerItem)data;

              String oldValue = (String) getValueAt(rowIndex , columnIndex);

              if (oldValue == null) {
                oldValue = null;
              }

              insertText = item.selectValue();
          } else if (data != null) {
            insertText = data.toString();
          }

          // A single font-family name containing spaces is quoted
          if ("font-family".equals(propertyElement.getName()) &&
              (insertText != null) &&
              insertText.trim().contains(" ") &&
              !insertText.trim().startsWith("\'") &&
              !insertText.trim().startsWith("\"") &&
              !insertText.contains(",") ) {
            insertText = "\'" + insertText + "\'";
          }

        final AbstractModel model = m_XmlModel;

          // In attribute mode the change runs inside one transaction of the XML model, so the
          // attribute edit can be undone as a single step.
          if (model != null) {
            model.startTransaction(CSSEditorArb.getString(15));
            // ok becomes true only after a successful commit, so the finally block rolls back when
            // setValue or the commit throws.
            boolean ok = false;

          try {
              if (propertyElement.setValue(insertText)) {
              // The cell is repainted only when setValue reports a change.
              fireTableCellUpdated(rowIndex, _VALUE_INDEX);
            }

            model.commitTransaction();

              ok = true;

          } catch (Exception e) {
              throw e;
          } finally {
              if (!ok) {
                model.rollbackTransaction();
              }
            }
          } else {
              // Outside attribute mode there is no transaction, and the change goes straight to
              // the declaration.
              if (propertyElement.setValue(insertText)) {
              fireTableCellUpdated(rowIndex, _VALUE_INDEX);
              // A rule of a style sheet file: the change goes into the file's text too.
              if (_cssNode != null) {
                // Writes the property's name and its stored value after the change into the
                // style-sheet node's text.
                CSSRuleTextWriter.write(_cssNode, _mModel, propertyElement.getName(), propertyElement.getValue());
              }
            }
          }
        } catch (final Exception e) {
          // Every failure reaches the table as an IllegalArgumentException that carries only the
          // message text, not the original exception.
          throw new IllegalArgumentException(e.getLocalizedMessage());
        }
      }
    }
  }

  /**
   * Gets a column value according to the column.
   */
  final public Object getValueAt(final int rowIndex,
                                 final int columnIndex) {

    // A row outside the list throws here, before the column is checked.
    final PropertyElement propertyElement =  m_PropertyElements.get(rowIndex);

    if (propertyElement != null) {

      switch (columnIndex) {

        case _ID_INDEX:
          return propertyElement.getID();

        case _DISPLAY_NAME_INDEX:
          return propertyElement.getDisplayName();

        case _VALUE_INDEX:
        // The value and the display value are the same string.
        case _DISPLAY_VALUE_INDEX:

          return propertyElement.getValue();
        case _EDITOR_FACTORY_INDEX:
          // The editor factory is created for the row on first request and cached.
          return _getPropertyEditorFactory(rowIndex);

        case _GROUP_INDEX:
          // The group is looked up by property name.
          return _groups.getGroup(propertyElement.getName(),
                                  String.class);

        case _EXPERT_INDEX:
          return (propertyElement.m_Property.isExpert()) ? Boolean.TRUE : Boolean.FALSE;

        case _HIDDEN_INDEX:
            // The main model has already dropped proprietary properties, so this can be TRUE only
            // for longhand rows of a shorthand child model.
            return (propertyElement.m_Property.isProprietary()) ? Boolean.TRUE : Boolean.FALSE;

        case _READABLE_INDEX:
          return Boolean.TRUE;

        case _WRITABLE_INDEX:
          // Worked out again on every call, so a change in immutability or read-only state shows
          // without a rebuild.
          return isWritable();

        case _DESCRIPTION_INDEX:
          return propertyElement.getDescription();

        case _DRILLABLE_INDEX:
          // Uses the same test that decided whether initFromModel made a ShorthandPropertyElement.
          return (propertyElement.m_Property.isShorthand() &&
                  !_mSimpleView) ? Boolean.TRUE : Boolean.FALSE;

        case _MODEL_INDEX:
          return propertyElement.getModel();

        case _NAME_INDEX:
          return propertyElement.getName();

        // No help topic for the properties
        case INDEX_HELP_TOPIC:
          return null;

        // Values are handled as strings
        case _VALUE_CLASS_INDEX:
          return String.class;

        // Both icon indexes get the same answer: for example a value of red shows the green dot,
        // while null or an empty string shows the spacer.
        case INDEX_COLUMN_ICON:
        case _ICON:
          //If value is not null or not empty, then return the green dot
          //to indicate that a value is explicitly set for this property
          if (propertyElement.getValue() != null &&
              !propertyElement.getValue().equals("")) {
              return m_SetIcon;
          }
          // we always want to return an icon so the columns retain their orientation
          return m_SpacerIcon;

        case _COLUMN_ACTIONS_INDEX:
          // The row index is not used, so every row gets the same action groups.
          return getActionGroups();
       }
    }

    return null;
  }

  @SuppressWarnings("oracle.jdeveloper.java.insane-if")
  private boolean isWritable() {
    // The immutability check runs only in attribute mode and only when the model has a metadata
    // resolver.
    if ((m_XmlModel != null) &&
        (m_StyleElement != null) &&
        (m_XmlModel.getXmlMetadataResolver() != null)) {
      // The metadata is read under the model's read lock, and the finally block releases it on
      // both the early return and the normal path.
      m_XmlModel.acquireReadLock();

      try {

        // The metadata may mark the style element as immutable.
        if (m_XmlModel.getXmlMetadataResolver().
              isImmutable(m_StyleElement) == true) {
          return false;
        }
      } finally {
        m_XmlModel.releaseReadLock();
      }
    }

    // A read-only style-sheet node makes every row read-only; in any other case rows are writable.
    if ((_cssNode != null) && _cssNode.isReadOnly()) {
      return false;

    }

    return true;
  }

  protected PropertyEditorAdapter _getPropertyEditorFactory(final int rowIndex) {

    if (m_Factories == null) {
      // Sized from the fixed row count, so every row index from getValueAt fits in the array.
      m_Factories = new PropertyEditorAdapter[getRowCount()];
    }

    if (m_Factories[rowIndex] == null) {

      final PropertyElement propertyElement =  m_PropertyElements.get(rowIndex);

      if (propertyElement != null) {
        PropertyEditor editor = null;

        if (propertyElement != null) {
          editor = propertyElement.getPropertyEditor();
        }

        if (editor == null) {
          // Rows without their own editor fall back to the editor registered for String, since
          // values are handled as strings.
          editor = PropertyEditorManager.findEditor(String.class);
        }

        m_Factories[rowIndex] = new CSSPropertyEditorFactory(editor, propertyElement.m_Property);
      }
    }

    return m_Factories[rowIndex];
  }

  public List<ActionGroup> getActionGroups() {
    // The cache is used only when non-empty; an empty result is not stored and is built again on
    // the next call.
    if ((propertyActionValues == null) || propertyActionValues.isEmpty()) {
      final List<Action> actions =
        new LinkedList<Action>();

      // Actions exist only in attribute mode; for a style-sheet rule the list stays empty and the
      // empty list is returned.
      if ((m_XmlModel != null) && (m_StyleElement != null)) {

        final XmlKey elementKey =
          m_XmlModel.getNodeXmlKey(m_StyleElement);

        // The attribute key is derived from the element's key and the style attribute name, so
        // providers see the style attribute as the target.
        final XmlKey attrKey =
          DerivedXmlKey.createAttributeKey(m_XmlModel.getContext().
            getGrammarResolver(),
            elementKey,
            m_StyleAttr);
        final ContextualActionProvider2.Param param =
          ContextualActionProvider2.Param.createWithoutNode(m_XmlModel.getContext(),
                          m_StyleElement,
                          elementKey,
                          attrKey);

        // invoke global contextual actions
        final Iterable<ContextualActionProvider> globals =
          m_XmlModel.getContext().getGlobalContextualActionProviders();

        actions.addAll(ContextualActionProvider2.invokeAll(globals, param));

        final BaseInspectorGui gui =
          (BaseInspectorGui)((GuiXmlContext)m_XmlModel.getContext()).
          getGui(XmlUsage.PROPERTY_INSPECTOR);

        // The reset-to-default action is always added after the global provider actions.
        actions.add(new ResetToDefaultPropertyAction(gui));
      }

      if (actions.isEmpty()) {
        return Collections.emptyList();
      }

      // Example: actions A in g1, B in g2 and C in g1 give the groups g1 with A and C, then g2
      // with B, because the LinkedHashMap keeps first-seen group order and action order within
      // each group.
      final Map<Object, ActionGroup> groups =
        new LinkedHashMap<Object, ActionGroup>();

      // group the actions by their group identifier
      for (final Action action : actions) {
        final Object id = GroupingAction.getGroupIdentifier(action);
        ActionGroup curGroup = groups.get(id);

        if (curGroup == null) {
          curGroup = new ActionGroup();
          groups.put(id, curGroup);
        }

        curGroup.add(action);
      }

      final Collection<ActionGroup> groupsCol = groups.values();
      final ActionGroup[] groupsArr =
        groupsCol.toArray(new ActionGroup[groupsCol.size()]);

      // Stored as a one-entry map keyed by the style element, which the lookup below uses.
      propertyActionValues =
          Collections.singletonMap((Node)m_StyleElement, new UnmodifiableArrayList<ActionGroup>(groupsArr));
    }

    // return the groups corresponding to the node described by this
    // model
    return propertyActionValues.get(m_StyleElement);
  }

  /**
   * Builds the same grouped actions for any given node, adding the node's own metadata provider to
   * the global providers.
   */
  public final List<ActionGroup> getActionGroups(Node node, 
                                                 XmlContext context, 
                                                 XmlKey key) {
    if ((propertyActionValues == null) || propertyActionValues.isEmpty()) {
      final ContextualActionProvider2.Param param =
        ContextualActionProvider2.Param.createWithoutNode(context,
                        node, key, key);

      final List<Action> actions = new LinkedList<Action>();

      // invoke the contextual action provider
      // configured for the node in a hierarchical way
      if (node != null) {
        try {
          // The active model's read lock covers only the metadata provider lookup and is released
          // in the finally block.
          context.getActiveAbstractModel().acquireReadLock();
          final ContextualActionProvider mdProvider =
            context.getActiveView().getXmlMetadataResolver().
              getContextualActionProvider(node);

          actions.addAll(ContextualActionProvider2.invoke(mdProvider, param));
        } finally {
            context.getActiveAbstractModel().releaseReadLock();
        }
      }

      // invoke global contextual actions
      final Iterable<ContextualActionProvider> globals =
        context.getGlobalContextualActionProviders();

      actions.addAll(ContextualActionProvider2.invokeAll(globals,
                                                                 param));

      final BaseInspectorGui gui =
        (BaseInspectorGui)((GuiXmlContext)context).
        getGui(XmlUsage.PROPERTY_INSPECTOR);
      
      // This reset action is added whether or not a node was given.
      actions.add(new ResetToDefaultPropertyAction(gui));
      
      if (actions.isEmpty()) {
        return Collections.emptyList();
      }

      final Map<Object, ActionGroup> groups =
        new LinkedHashMap<Object, ActionGroup>();

      // group the actions by their group identifier
      for (final Action action : actions) {
        final Object id = GroupingAction.getGroupIdentifier(action);
        ActionGroup curGroup = groups.get(id);

        if (curGroup == null) {
          curGroup = new ActionGroup();
          groups.put(id, curGroup);
        }

        curGroup.add(action);
      }

      final Collection<ActionGroup> groupsCol = groups.values();
      final ActionGroup[] groupsArr =
        groupsCol.toArray(new ActionGroup[groupsCol.size()]);

      // The result is cached under the given node, and the same node is then used to read it back.
      propertyActionValues =
          Collections.singletonMap(node, new UnmodifiableArrayList<ActionGroup>(groupsArr));
    }

    // return the groups corresponding to the node described by this
    // model
    return propertyActionValues.get(node);
  }
}

// StyleRulePropertyModel
