package oracle.jdevimpl.webapp.inspector.propertyeditor.adorner;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.DefaultAttributeValueItem;

public class EnumAdornersCellEditor extends DefaultCellEditor
{
  public EnumAdornersCellEditor(AttributeValueItem[] items)
  {
    super(new AdornerComboBox(items));
  }

  private static class AdornerComboBox extends JComboBox
  {
    private AdornerComboBox(AttributeValueItem[] items)
    {
      super(items);
      insertItemAt(NONE_ITEM, 0);
      setRenderer(new AdornerItemCellRenderer());
      setBorder(BorderFactory.createEmptyBorder());
    }

    @Override
    public Object getSelectedItem()
    {
      Object obj = super.getSelectedItem();
      if (obj == NONE_ITEM)
      {
        obj = null;
      }
      // If selectValue() fails, or the selection is not an item, the exception is swallowed and
      // the selected object itself is returned.
      try
      {
        if (obj != null)
        {
          obj = ((AttributeValueItem)obj).selectValue();
        }
      }
      catch (Exception e)
      {
      }

      return obj;
    }

    @Override
    public void setSelectedItem(Object obj)
    {
      if (obj != null && !"".equals(obj))
      {
        if (obj instanceof String)
        {
          String value = (String)obj;
          try
          {
            int count = getItemCount();
            AttributeValueItem item = null;
            for (int i = 0; i < count; i++)
            {
              item = (AttributeValueItem)getItemAt(i);
              if(item.selectValue().equals(value))
              {
                obj = item;
                break;
              }
            }
          }
          catch (Exception e)
          {
          }
        }
      }
      else
      {
        super.setSelectedItem(NONE_ITEM);
      }

      super.setSelectedItem(obj);
    }
  }

  /**
   * Compared by identity in getSelectedItem, and shared by every editor instance because it is
   * static.
   */
  private static AttributeValueItem NONE_ITEM
    = new DefaultAttributeValueItem("<none>");
}
