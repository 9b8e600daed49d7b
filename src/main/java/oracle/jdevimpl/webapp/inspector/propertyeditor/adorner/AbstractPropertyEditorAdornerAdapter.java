/*
 * Adapts a property editor for the inspector table so that, when adorning items exist, its
 * in-place editor becomes a combo box that lists them alongside the normal editor. Items come from
 * the subclass's findAdorningItems plus any supplied by an AttributeValueItemProvider editor; they
 * are sorted and cached in m_AdorningItems the first time they are needed. getInPlaceEditor falls
 * back to the superclass editor when the list is empty. Otherwise it builds one
 * AdorningTableCellRendererEditorCombo, which shows the default editor's component with an arrow
 * button and forwards every cell-editor call to that default editor. Picking an item turns it into
 * its selectValue() result, copies that into the default editor's text field and stops editing.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor.adorner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.TableCellEditor;

import oracle.bali.inspector.PropertyEditorAdapter;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemComparator;
import oracle.bali.xml.util.AttributeValueItemProvider;

public abstract class AbstractPropertyEditorAdornerAdapter
  extends PropertyEditorAdapter
{
  public AbstractPropertyEditorAdornerAdapter(PropertyEditor pe)
  {
    super(pe);
  }

  public AbstractPropertyEditorAdornerAdapter(PropertyEditor pe, Class clazz)
  {
    super(pe, clazz);
  }

  @Override
  public TableCellEditor getInPlaceEditor(Locale editorLocale)
  {
    // The item list is computed on the first call here; when it is empty, the plain superclass
    // editor is returned and no combo is built.
    if (!hasAdorningItems())
    {
      return getDefaultInPlaceEditor(editorLocale);
    }
    else if (m_TableCellRendererEditor == null)
    {
      // Built once and cached, so later calls return the same combo, holding the items found when
      // it was created.
      AdorningTableCellRendererEditorCombo editorCombo =
        new AdorningTableCellRendererEditorCombo(
          editorLocale, m_AdorningItems);

      // The JComboBox constructor selects the first item. Clearing the selection before making the
      // combo editable, and then setting the property's current value, keeps that first item from
      // showing as the value.
      editorCombo.setSelectedItem(null);
      editorCombo.setEditable(true);
      editorCombo.setSelectedItem(getPropertyEditor().getValue());
      m_TableCellRendererEditor = editorCombo;
    }
    return m_TableCellRendererEditor;
  }

  /**
   * This also supplies the editor that the combo wraps and forwards to, so overriding it changes
   * both the no-items case and the combo's behaviour.
   */
  protected TableCellEditor getDefaultInPlaceEditor(Locale editorLocale)
  {
    return super.getInPlaceEditor(editorLocale);
  }

  /**
   * Returns null unless the property editor is an AttributeValueItemProvider that reports a custom
   * renderer; a null result makes the combo's list fall back to AdornerItemCellRenderer.
   */
  protected ListCellRenderer getCustomListCellRenderer(AttributeValueItem item)
  {
    PropertyEditor pe = getPropertyEditor();

    if ((pe instanceof AttributeValueItemProvider))
    {
      AttributeValueItemProvider propertyEditorAdorner =
        (AttributeValueItemProvider)pe;

      if (propertyEditorAdorner.hasCustomRenderer())
      {
        return propertyEditorAdorner.getCustomListCellRenderer(item);
      }
    }
    return null;
  }

  /**
   * Finds the adorning items for this property editor. Items supplied by a
   * property editor that is an AttributeValueItemProvider are added to the
   * returned list afterwards.
   */
  protected abstract ArrayList findAdorningItems();

  /**
   * Returns a comparator for this class's adorning items.
   */
  protected Comparator getAdornerComparator()
  {
    return AttributeValueItemComparator.getComparator();
  }

  /**
   * Refreshes the list of adorning items
   */
  protected void refreshAdornerItems()
  {
    // The subclass's list is extended in place, so findAdorningItems must return a modifiable
    // list.
    ArrayList adorningItems = findAdorningItems();
    PropertyEditor propertyEditor = getPropertyEditor();
    if ((propertyEditor instanceof AttributeValueItemProvider))
    {
      AttributeValueItemProvider propertyEditorAdorner =
        (AttributeValueItemProvider)propertyEditor;
      List moreItems = propertyEditorAdorner.getAttributeValueItems();
      adorningItems.addAll(moreItems);
    }
    if (!adorningItems.isEmpty())
    {
      // Sorting the merged list places the provider's items among the subclass's items by the
      // comparator, rather than leaving them at the end.
      Collections.sort(adorningItems, getAdornerComparator());
    }

    // This always leaves a non-null array, possibly empty, which is what lets hasAdorningItems
    // look the items up only once.
    m_AdorningItems = (AttributeValueItem[])
        adorningItems.toArray(new AttributeValueItem[adorningItems.size()]);
  }

  /**
   * Any exception from selectValue() gives null, which the combo's setSelectedItem treats as "keep
   * the current selection".
   */
  protected Object getValueItem(AttributeValueItem attrValueItem)
  {
    try
    {
      return attrValueItem.selectValue();
    }
    catch (Exception e)
    {
      return null;
    }
  }

  private void findAdorningItemsIfNecessary()
  {
    if (m_AdorningItems == null)
    {
      refreshAdornerItems();
    }
  }

  protected boolean hasAdorningItems()
  {
    findAdorningItemsIfNecessary(); // finds only once.

    return m_AdorningItems.length != 0;
  }

  /**
   * Acts as a combo box for choosing an item and as a table cell editor at once. Every
   * TableCellEditor method delegates to m_DefaultTableCellEditor, so the editing state and the
   * committed value belong to the default editor.
   */
  private final class AdorningTableCellRendererEditorCombo
    extends          JComboBox
    implements       TableCellEditor,
                     ActionListener
  {
    /**
     * Chooses a renderer per list cell: the property editor's custom one for an item when there is
     * one, otherwise a shared AdornerItemCellRenderer, which also draws non-item values such as
     * strings.
     */
    private final class DelegatingListCellRenderer
      implements ListCellRenderer
    {
      public Component getListCellRendererComponent(JList list, Object value,
        int index, boolean isSelected, boolean cellHasFocus
        )
      {
        ListCellRenderer cellRenderer = null;

        if (value instanceof AttributeValueItem)
        {
          AttributeValueItem item = (AttributeValueItem) value;

          cellRenderer = getCustomListCellRenderer(item);
        }

        if (cellRenderer == null)
        {
          cellRenderer = m_InnerCellRenderer;
        }

        return cellRenderer.getListCellRendererComponent(
          list, value, index, isSelected, cellHasFocus);
      }

      private AdornerItemCellRenderer m_InnerCellRenderer =
        new AdornerItemCellRenderer();
    }

    public AdorningTableCellRendererEditorCombo(Locale editorLocale,
                                                AttributeValueItem[] items)
    {
      super(items);
      // Obtained once at construction and kept for the combo's lifetime.
      m_DefaultTableCellEditor = getDefaultInPlaceEditor(editorLocale);

      setBorder(new EmptyBorder(0, 0, 0, 0));
      // The combo listens to itself, so each selection runs actionPerformed below.
      addActionListener(this);
    }

    /**
     * An item object is shown as an empty string in the editor rather than through its toString();
     * setSelectedItem normally replaces items with their values before they reach this point.
     */
    public void configureEditor(ComboBoxEditor anEditor, Object anItem)
    {
      if (anItem instanceof AttributeValueItem)
      {
        anItem = "";
      }
      anEditor.setItem(anItem);
    }

    public Object getSelectedItem()
    {
      Object obj = super.getSelectedItem();
      return obj;
    }

    public void setSelectedItem(Object obj)
    {
      // Null and "" clear the selection. A non-empty item is replaced by its selectValue() result,
      // so choosing an item whose value is "x" leaves the string "x" selected. When no value can
      // be got, the current selection is selected again. Strings pass through unchanged.
      if (obj != null && !"".equals(obj))
      {
        if (obj instanceof AttributeValueItem)
        {
          AttributeValueItem item = (AttributeValueItem)obj;
          obj = getValueItem(item);
          if (obj == null)
          {
            obj = getSelectedItem();
          }
        }
      }
      else
      {
        super.setSelectedItem(null);
      }
      super.setSelectedItem(obj);
    }

    public void actionPerformed(ActionEvent e)
    {
      // The superclass handling runs first. The chosen string is then written into the default
      // editor's text field before stopCellEditing, so the value that editor commits is the chosen
      // one.
      super.actionPerformed(e);
      JTextField cell = getEditorTextField();
      if (cell != null)
      {
        Object v = getSelectedItem();
        if (v instanceof String)
        {
          cell.setText(v == null ? "" : v.toString());
        }
      }
      m_DefaultTableCellEditor.stopCellEditing();
    }

    /*
     * Updates the UI from the current look-and-feel and removes the border
     * from the combo box's editor text field/component.
     */
    public void updateUI()
    {
      super.updateUI();

      // Get the editor component of the super class
      ComboBoxEditor superEditor = super.getEditor();

      if (superEditor != null )
      {
        Component editorComp = superEditor.getEditorComponent();
        if (editorComp != null && editorComp instanceof JComponent)
        {
          ((JComponent)editorComp).setBorder(new EmptyBorder(0, 0, 0, 0));
        }
      }
    }

    /**
     * Overriding this getter means the UI always renders list cells through the delegating
     * renderer.
     */
    public ListCellRenderer getRenderer()
    {
      return m_ListCellRenderer;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row,
                                                 int column)
    {
      // The default editor is set up for this cell first; its component is then placed inside the
      // combo, and the combo itself is returned as the editor component.
      m_Table = table;
      Component component = m_DefaultTableCellEditor
                            .getTableCellEditorComponent(
                                table, value, isSelected, row, column);
      wrapComponent(component);
      return this;
    }

    public Object getCellEditorValue()
    {
      return m_DefaultTableCellEditor.getCellEditorValue();
    }

    public boolean isCellEditable(EventObject anEvent)
    {
      return m_DefaultTableCellEditor.isCellEditable(anEvent);
    }

    public boolean shouldSelectCell(EventObject anEvent)
    {
      return m_DefaultTableCellEditor.shouldSelectCell(anEvent);
    }

    public boolean stopCellEditing()
    {
      return m_DefaultTableCellEditor.stopCellEditing();
    }

    public void cancelCellEditing()
    {
      m_DefaultTableCellEditor.cancelCellEditing();
    }

    public void addCellEditorListener(CellEditorListener l)
    {
      m_DefaultTableCellEditor.addCellEditorListener(l);
    }

    public void removeCellEditorListener(CellEditorListener l)
    {
      m_DefaultTableCellEditor.removeCellEditorListener(l);
    }

    /**
     * Returns null unless the default editor is a DefaultCellEditor around a JTextField; in that
     * case actionPerformed copies no text and wrapComponent adds no arrow button.
     */
    private JTextField getEditorTextField()
    {
      if (m_DefaultTableCellEditor instanceof DefaultCellEditor)
      {
        Component editorComponent =
          ((DefaultCellEditor)m_DefaultTableCellEditor).getComponent();

        if (editorComponent instanceof JTextField)
        {
          return (JTextField)editorComponent;
        }
      }
      return null;
    }

    private void wrapComponent(Component component)
    {
      // Removes the combo's own children, so only the default editor's component (centre) is shown
      // and, when it is a text field, an arrow button (east).
      removeAll();
      add(component, BorderLayout.CENTER);
      if (getEditorTextField() != null)
      {
        // Created once with the look-and-feel's combo button colours and reused on later edits.
        if (m_MenuButton == null)
        {
          m_MenuButton = new BasicArrowButton(SwingConstants.SOUTH,
                                              UIManager.getColor("ComboBox.buttonBackground"),
                                              UIManager.getColor("ComboBox.buttonShadow"),
                                              UIManager.getColor("ComboBox.buttonDarkShadow"),
                                              UIManager.getColor("ComboBox.buttonHighlight"));
        }
        add(m_MenuButton, BorderLayout.EAST);
      }
    }

    JButton m_MenuButton;
    TableCellEditor m_DefaultTableCellEditor;
    private JTable m_Table;
    private ListCellRenderer m_ListCellRenderer = new DelegatingListCellRenderer();
  }


  private TableCellEditor m_TableCellRendererEditor;
  /**
   * Null until the first lookup; after that a sorted array that only refreshAdornerItems replaces.
   */
  private AttributeValueItem[] m_AdorningItems;
}
