/*
 * Models one label/value pair as a row: the constructor creates a label field at index 0 and a
 * value field at index 1 from the default component kinds. The row has no element of its own and
 * reuses its parent's node. The public add, remove and delete methods throw, so the pair stays
 * fixed, and only internal code adds cells through the inherited addField. Accessors forward to
 * the two fields and fall back to a blank result when a field is missing. Finishing adds an
 * optional message field, links the label to the value's id, then pads or groups cells so the
 * columns line up.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RowField extends BaseField
{

  public RowField(Node node,
                  BaseField parent)
  {
    super(node, parent, parent.getFieldSupport());
    // If an overridden createLabelField returns null, the value field lands at index 0 and is then
    // treated as the label.
    _createLabelValueFields();
  }

  /**
   * Not supported
   */
  public void addField(BaseField bField)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Not supported
   */
  public void removeField(BaseField[] bFields)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Not supported
   */
  public Field newField(Node node)
  {
    throw new UnsupportedOperationException();
  }
  /**
   * Not supported
   */
  public void deleteField(Field[] f)
  {
    throw new UnsupportedOperationException();
  }


  protected Node getNodeImpl()
  {
    // Sharing the parent's node places the row's cells directly inside the container element.
    return getParent().getNode();
  }


  public void setFillEmptyColumn(boolean fill)
  {
    _fillEmptyColumn = fill;
  }

  public void gatherFields(List fieldsList)
  {
    List fs = getFields();
    for (int i=0;i<fs.size();i++)
    {
      BaseField bf = (BaseField) fs.get(i);
      // Only Field children are gathered, and Field.gatherFields in turn drops message and custom
      // ones.
      if (bf instanceof Field)
      {
        ((Field)bf).gatherFields(fieldsList);
      }
    }
  }


  protected void preDoFinish()
  {
    Field valueField = _getValueField();
    // The message field is added after the value field and targets it, so it becomes a third cell
    // and counts toward the row's field count.
    if (valueField != null && valueField.isMessage())
    {
      Field nf = FieldUtils.createField(null, this,
                                        FieldSupport.RI_MESSAGE_SUPPORT, "");
      nf.setTarget(valueField);
      super.addField(nf);
    }
  }


  public void doFinish()
  {
    super.doFinish();

    Field vF = _getValueField();
    Field lF = _getLabelField();
    if (!(vF != null && lF != null))
    {
       return;
    }

    // The label's "for" is set only when both fields exist and the value field has a non-blank id.
    String id = vF.getId();
    if (id != null && id.trim().length() > 0)
    {
       Element lE = (Element) lF.getNode();
       if (lE != null)
       {
         lE.setAttributeNS(null, "for", id);
       }
    }
  }


  protected void postDoFinish()
  {
    // Subclasses turn off padding and grouping by returning false from populatedWithFiller.
    if (!populatedWithFiller())
    {
      return;
    }

    int fcount = getFieldsCount();

    if (_fillEmptyColumn)
    {
      // If there are less number of cells then fill the missing columns
      // with row fillers
      int totcolcnt = getParent().getFieldsCount();
      // With three columns in the parent and two cells here, one filler goes right after the last
      // cell's node; when that node has no next sibling, the reference is null and insertBefore
      // appends at the end.
      if (fcount < totcolcnt)
      {
        Node tn = getNode();
        Node refChild = _getLastFieldNode();
        if (refChild != null)
          refChild = refChild.getNextSibling();
        int cnt = totcolcnt - fcount;
        for (int i=0;i<cnt;i++)
        {
          Node filler = FieldUtils.createRowFiller(tn);
          tn.insertBefore(filler, refChild);
        }
      }
    }
    else
    {
      // Group trailing cells under a panel group at the end of the row
      int lcnt = getParent().getLowestFieldCount();
      // A lowest count of -1, or a row no wider than the narrowest row, needs no grouping.
      if (lcnt == -1 || fcount <= lcnt)
      {
        return;
      }

      List fs = getFields();
      Node refChild = null;

      // place the excess cells in a panel group at the end
      Node filler = FieldUtils.createRowFiller(getNode());
      // Moves the cells from lcnt - 1 on, so the row keeps lcnt columns with the group; with 4
      // cells and lcnt 2, cells 1 to 3 go into the group.
      for (int i = lcnt - 1; i < fcount; i++)
      {
        Field f = (Field) fs.get(i);
        Node n = f.getNode();
        refChild = n.getNextSibling();
        // remove from row, and append to the group
        n.getParentNode().removeChild(n);
        filler.appendChild(n);
      }
      // place the panel group right after the last moved cell
      getParent().getNode().insertBefore(filler, refChild);
    }
 }


  public String getBoundName()
  {
    List ch = getFields();
    for (int i=0;i<ch.size();i++)
    {
      // Returns the first non-blank bound name among the cells, and falls back to the inherited
      // one only when none has a name.
      String n = ((BaseField)ch.get(i)).getBoundName();
      if (n != null && n.trim().length() > 0)
      {
        return n;
      }
    }

    return super.getBoundName();
  }


  public void setLabel(String label)
  {
    Field labelField = _getLabelField();
    if (labelField != null)
    {
      labelField.setValue(label);
    }
  }


  public String getLabel()
  {
    Field labelField = _getLabelField();
    if (labelField != null)
    {
      return labelField.getValue();
    }
    // Getters return "" for a missing label or value field, null for a missing type and false for
    // missing flags.
    return "";
  }


  public void setValue(String value)
  {
    Field valueField = _getValueField();
    if (valueField != null)
    {
      valueField.setValue(value);
    }
  }


  public String getValue()
  {
    Field valueField = _getValueField();
    if (valueField != null)
    {
      return valueField.getValue();
    }
    return "";
  }

  public void setType(FieldSupport.ComponentSupport type)
  {
    Field valueField = _getValueField();
    if (valueField != null)
    {
      valueField.setComponentSupport(type);
    }
  }


  public FieldSupport.ComponentSupport getType()
  {
    Field valueField = _getValueField();
    if (valueField != null)
    {
      return valueField.getComponentSupport();
    }
    return null;
  }


  public void setRequired(boolean required)
  {
    Field valueField = _getValueField();
    if (valueField != null)
    {
      valueField.setRequired(required);
    }
  }


  public boolean isRequired()
  {
    Field valueField = _getValueField();
    return (valueField != null ? valueField.isRequired() : false);
  }

  public void setMessage(boolean message)
  {
    Field valueField = _getValueField();
    if (valueField != null)
    {
      valueField.setMessage(message);
    }
  }


  public boolean isMessage()
  {
    Field valueField = _getValueField();
    return (valueField != null ? valueField.isMessage() : false);
  }


  public void setValidator(Object validator)
  {
    Field valueField = _getValueField();
    if (valueField != null)
    {
      valueField.setValidator(validator);
    }
  }


  public void setConverter(Object converter)
  {
    Field valueField = _getValueField();
    if (valueField != null)
    {
      valueField.setConveter(converter);
    }
  }



  private Field _getLabelField()
  {
    if (getFields().size() > 0)
    {
      return (Field)getFields().get(0);
    }

    return null;
  }


  private Field _getValueField()
  {
    if (getFields().size() > 1)
    {
      return (Field)getFields().get(1);
    }

    return null;
  }


  private Node _getLastFieldNode()
  {
    List fs = getFields();
    if (fs != null && fs.size() > 0)
    {
      return  ((BaseField) fs.get(fs.size()-1)).getNode();
    }

    return null;
  }


  protected Field createLabelField()
  {
    // Index 0 of the default kinds is the label kind, and createValueField uses index 1.
    return FieldUtils.createField(null, this,
                                  getFieldSupport().getDefaultComponentSupport()[0],
                                  "");
  }


  protected Field createValueField()
  {
    return FieldUtils.createField(null, this,
                                  getFieldSupport().getDefaultComponentSupport()[1],
                                  "");
  }


  private void _createLabelValueFields()
  {
    Field f = createLabelField();
    if (f != null)
    {
      super.addField(f);
    }

    f = createValueField();
    if (f != null)
    {
      super.addField(f);
    }
  }


  protected boolean populatedWithFiller()
  {
    // Always true here, so every row runs postDoFinish unless a subclass overrides this.
    return true;
  }


  private boolean _fillEmptyColumn;
}
