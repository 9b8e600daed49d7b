/*
 * Holds a grid-like container whose children are rows and can fill those rows from a bean's
 * properties. A caller sets the bean with setBeanClass, reads candidates from getProperties,
 * passes the chosen ones to setProperties and calls populateFromProperties. That call builds one
 * row per property, bound to an EL expression on the bean, and caches rows by label so that
 * repeated population reuses them. Before the page is written, preDoFinish assigns unique ids to
 * the nodes of all row fields and copies those ids back into the fields.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.DesigntimeIntrospectionUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.PropertyDescriptor;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class ContainerField extends BaseField
{
  protected static final boolean FILL_EMPTY_COL = true;
  
  private String  _beanclass;
  private String  _beanname;
  private List    _availproperties;
  private List    _selproperties;
  private List _beforeRF;
  private List _afterRF;
  private Hashtable _propToRowField;
  private int _cols;
  
  public ContainerField(Node node, BaseField parent, FieldSupport support) 
  {
    super(node, parent, support);
  }

  public RowField  newRowField(Node node)
  {
    // addField fires a fields change at once, with the new row appended at the end.
    RowField rf = FieldUtils.createRowField(node, this);
    addField(rf);
    return rf;
  }

  public void   deleteRowField(RowField[] rf)
  {
    removeField(rf);
  }

  public void setColumnCount(int cols)
  {
    _cols = cols;
  }

  public int getColumnCount()
  {
    return _cols;
  }
  
  protected void preDoFinish()
  {
    super.preDoFinish();
    generateUniqueId();
  }

  public void   doFinish()
  {
    super.doFinish();
  }
    
  /**
   * The container's width is its widest row; rows with 2, 3 and 1 fields give 3.
   */
  protected int  getFieldsCount()
  {
    int cnt = 0;
    List rows = getFields();
    for (int i = 0 ; i < rows.size(); i++) 
    {
      BaseField ch = (BaseField)rows.get(i);
      int colcnt = ch.getFieldsCount();
      if (colcnt > cnt)
        cnt = colcnt;
    }
    return cnt;
  }

  protected int getLowestFieldCount()
  {
    int cnt = 0;
    List fields = getFields();
    for (int i = 0; i < fields.size() ; i++) 
    {
      BaseField ch = (BaseField) fields.get(i);
      int colcnt = ch.getFieldsCount();
      // check for RowField that does not need to be filled
      if (colcnt != -1) 
      {
        if (cnt == 0)
          cnt = colcnt;
        else if (colcnt < cnt)
          cnt = colcnt;
      }                  
    }
    return cnt;
  }
  
  public boolean  moveSupported()
  {
    return true;
  }

  public boolean  modSupported()
  {
    return true;
  }

  public void setBeanClass(String name, String beanclass)
  {
    // A repeated bean name is ignored even when the class differs; a new name clears the cached
    // properties.
    if (_beanname != null  && _beanname.equals(name))
      return;
    _beanclass = beanclass;
    _beanname = name;
    _availproperties = null;
  }

  public List getProperties()
  {
    if (_beanclass == null) return Collections.EMPTY_LIST;
    // Cached until setBeanClass changes the bean; an introspection failure yields an empty list,
    // which is cached too.
    if (_availproperties != null) return _availproperties;
    
    PropertyDescriptor[] p = _getPropertyDescriptors(_beanclass);
    _availproperties = new ArrayList();
    if (p != null) 
    {
      for (int i =0; i < p.length; i++) 
      {
        PropertyDescriptor pd = p[i];
        // Excludes the class property and any descriptor flagged expert or hidden.
        if (!"class".equals(pd.getName()) && !pd.isExpert() && !pd.isHidden()) //NOTRANS
          _availproperties.add(pd);                       
      }
    }
    return _availproperties;
  }

  public void setProperties(List properties)
  {
    _selproperties = properties;
  }

  
  protected List getBeforeRowFields()
  {
    return Collections.EMPTY_LIST;
  }

  protected List getAfterRowFields()
  {
    return Collections.EMPTY_LIST;
  }
  
  public void populateFromProperties()
  {
    if ((_selproperties == null) || (_selproperties.size() == 0)) return;

    // The map lives across calls, so repopulating reuses existing row objects instead of creating
    // new ones.
    if (_propToRowField == null)
    {
      _propToRowField = new Hashtable(_selproperties.size());
    }

    String var = "#{" + _beanname + "."; //NOTRANS
    List rList = new ArrayList(_selproperties.size());
    // Before and after rows are cached under fixed keys only when a subclass supplies them; the
    // default empty list is never stored, so it is requested again on each call.
    List rfl = (List)_propToRowField.get("beforeRF"); //NOTRANS
    if (rfl == null)
    {
      List bl = getBeforeRowFields();
      if (bl != Collections.EMPTY_LIST)
      {
        rList.addAll(bl);
        _propToRowField.put("beforeRF", bl); //NOTRANS
      }
    }
    else
    {
      rList.addAll(rfl);
    }

    for (int i = 0; i < _selproperties.size(); i++)
    {
      PropertyDescriptor pd = (PropertyDescriptor)_selproperties.get(i);
      // The label is the display name; when that is missing or equals the property name, a
      // readable form of the name is used. The label also keys the row cache.
      String otValue = pd.getDisplayName();
      if (otValue == null)
        otValue = pd.getName();
      // if nick Name is the same as name then display should be split in parts
      if (otValue.equals(pd.getName()))
        otValue = HtmlUtils.makeItReadable(otValue);
      RowField rowField = (RowField)_propToRowField.get(otValue);
      if (rowField == null)
      {
        // For bean emp and property salary this gives #{emp.salary}.
        String value = var + pd.getName() + "}"; //NOTRANS
        List fList = new ArrayList(2);
        
        // newRowField appends the row to the live list right away; the final setFields then
        // replaces the whole list with before rows, property rows in selection order, and after
        // rows.
        rowField = newRowField(null);
        
        FieldSupport.ComponentSupport[] cs = getFieldSupport().getDefaultComponentSupport(); 
        for (int j = 0 ; j < cs.length; j++) 
        {
          String v = value; 
          // Output components show the label; every other default component is bound to the
          // property expression.
          if (cs[j]._type.equals("outputText") || //NOTRANS
              cs[j]._type.equals("outputLabel")) //NOTRANS 
            v = otValue; 
          Field f = FieldUtils.createField(null, rowField, cs[j], v); 
          fList.add(f); 
        } 
        rowField.setFields(fList); 
        _propToRowField.put(otValue, rowField); 
      } 
      rList.add(rowField); 
    } 
    rfl = (List)_propToRowField.get("afterRF"); //NOTRANS
    if (rfl == null)
    {
      List al = getAfterRowFields();
      if (al != Collections.EMPTY_LIST)
      {
        rList.addAll(al);
        _propToRowField.put("afterRF", al); //NOTRANS
      }
    }
    else
    {
      rList.addAll(rfl);
    }
    setFields(rList); 
  } 

  public void generateUniqueId()
  {
    // Only leaf fields gathered from RowField children receive ids.
    List fieldsList = new ArrayList();
    List fs = getFields();
    for (int i = 0; i < fs.size(); i++)
    {
      BaseField bf = (BaseField)fs.get(i);
      if (bf instanceof RowField)
      {
        ((RowField)bf).gatherFields(fieldsList);
      }
    }
    HashMap fnMap = new HashMap();
    List nodesList = new ArrayList();
    for (int i = 0; i < fieldsList.size(); i++)
    {
      BaseField bf = (BaseField)fieldsList.get(i);
      Node n = bf.getNode();
      // Fields that share a node are mapped once, with the first field kept, so each node gets a
      // single id.
      if ((n != null) && (!nodesList.contains(n)))
      {
        nodesList.add(n);
        fnMap.put(bf, n);
      }
    }
    // This sets the id attribute on each node; the loop below reads those attributes back into the
    // fields and casts each node to Element to do so.
    FacesUtils.generateUniqueId(getContext().getModel(), "id", nodesList); //NOTRANS
    Iterator iter = fnMap.keySet().iterator();
    while (iter.hasNext()) 
    {
      BaseField bf = (BaseField)iter.next();
      Element e = (Element)fnMap.get(bf);
      bf.setId(e.getAttributeNS(null, "id")); //NOTRANS
    }
  }

  private PropertyDescriptor[] _getPropertyDescriptors(String beanClass) 
  {
    PropertyDescriptor[] descriptors = null;  
    try 
    {
      JavaManager manager = JavaManager.getJavaManager(getContext().getProject());
      // Returns null when no JavaManager or no class is found; any exception during introspection
      // also leaves the result null.
      if (manager == null) return descriptors;
      JavaClass jClass = manager.getClass(beanClass); 
      if (jClass == null) return descriptors;

      descriptors = DesigntimeIntrospectionUtils.getPropertyDescriptors(jClass, manager);
    } catch (Exception e) 
    {
    }
    return descriptors;
  }

  public String getBoundName()
  {
    // Uses the bound name of the first child, which is cast to Field; with no children, the base
    // value is used.
    if (getFields().size() > 0) 
    {
       Field f = (Field)getFields().get(0);
       return f.getBoundName();
    }
    return super.getBoundName();
  }
}
