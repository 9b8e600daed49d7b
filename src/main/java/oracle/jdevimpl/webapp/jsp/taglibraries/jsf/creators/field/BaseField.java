/*
 * Base of a tree of form fields, each paired with a DOM node for the generated page. Every
 * replacement of a field's child list goes through setFields, which reparents the children and
 * notifies listeners under PROPERTY_FIELDS, passing a copy of the old list. getNode creates a node
 * lazily through getNodeImpl on first use. At finish time preDoFinish, doFinish and postDoFinish
 * each walk the tree depth first, and doFinish appends child nodes under their parent's node.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.gui.jdev.JDevXmlContext;

import org.w3c.dom.Node;

public abstract class BaseField
{
  public final static String PROPERTY_FIELDS = "BaseField.Fields";  //NOTRANS
  private String _id;
  private BaseField _parent;
  private Node _node;
  private List _fields;
  private FieldSupport _support;
  private List _listeners;
  
  public BaseField(Node node, BaseField parent, FieldSupport support)
  {
    _node = node;
    _parent = parent;
    _support = support;
  }

  public void     setParent(BaseField parent)
  {
    _parent =  parent;
  }

  public BaseField getParent()
  {
    return _parent;
  }

  public String getBoundName()
  {
    return "unbound"; //NOTRANS
  }
  
  public void addField(BaseField f)
  {
    // Adds to a copy, so listeners receive distinct old and new lists.
    List curFields = _cloneFields(getFields());
    curFields.add(f);
    setFields(curFields);
  }

  public void removeField(BaseField[] bF)
  {
    // removeAll drops every occurrence of each given field.
    List dList = Arrays.asList(bF);
    List curlist = getFields();
    // The live list is edited in place before setFields copies it as the old value, so the event's
    // old value already lacks the removed fields.
    curlist.removeAll(dList);
    setFields(curlist);
  }
  
  public void setFields(List fields)
  {
    // Swaps in a mutable list because later in-place edits through getFields, such as removeField,
    // would be rejected by the shared empty list.
    if ((fields == null) || (fields == Collections.EMPTY_LIST))
      fields = new ArrayList();
    List oldList = _getCopy(_fields);
      
    _fields = fields;
    int cnt = (_fields == null) ? 0 : _fields.size();
      
    // Each child is reparented here, so a field moved into this list reports this field as its
    // parent.
    for (int i = 0 ; i < cnt;  i++) 
    {
      ((BaseField)_fields.get(i)).setParent(this);
    }
    firePropertyChange(PROPERTY_FIELDS, oldList, _fields);
  }

  public List  getFields()
  {
    if (_fields == null)
      _fields = new ArrayList();
    return _fields;
  }
  
  private List _cloneFields(List oldList)
  {
    if (oldList == null) return null;
    ArrayList list = new ArrayList();
    list.addAll(oldList);
    return list;
  }
  
  /**
   * Counts only a list that is already set; unlike getFields, it never creates one.
   */
  protected int   getFieldsCount()
  {
    return (_fields != null) ? _fields.size() : 0 ;
  }

  protected int getColumnCount()
  {
    return 0;
  }

  /**
   * ContainerField overrides this with the shortest row count; by default it equals
   * getFieldsCount.
   */
  protected int getLowestFieldCount()
  {
    return getFieldsCount();
  }
  
  public Node  getNode()
  {
    // Built once on first use; a null from getNodeImpl is not stored as a result, so later calls
    // try again.
    if (_node == null)
    {
      _node = getNodeImpl();
    }
    return _node;
  }

  protected Node getNodeImpl()
  {
    return null;
  }
  
  protected void setNode(Node node)  
  {
    _node = node;
  }
  
  public void setId(String id)
  {
    _id = id;
  }

  public String getId()
  {
    return _id;
  }
  
  /**
   * Returns the FieldSupport for this field
   */
  public FieldSupport getFieldSupport()
  {
    return _support;
  }

  /**
   * Returns the Context of the FieldSupport
   */
  public JDevXmlContext getContext()
  {
    return _support.getContext();
  }
    
  public void doFinish()
  {
    List fields = getFields();
    Node tn = getNode();
    
    Iterator it = fields.iterator();
    
    while (it.hasNext()) 
    {
      BaseField ch = (BaseField)it.next();
      Node chn = ch.getNode();
    
      // A child that has no node, or shares its parent's node, is not appended, but it is still
      // finished so its own children get placed.
      if ((chn != null) && (chn != tn)) {
        tn.appendChild(chn);
      }
      ch.doFinish();
    }
  }
  
  public void addPropertyChangeListener(PropertyChangeListener l) 
  {
    if (_listeners == null)
      _listeners = new ArrayList();
    _listeners.add(l);
  }
  
  public void removePropertyChangeListener(PropertyChangeListener l) {
  if (_listeners != null)
    _listeners.remove(l);
  }

  protected void firePropertyChange(String name, Object old, Object newValue) 
  {
    // Listeners run in registration order on the calling thread; when none are registered, the
    // event is built and then dropped.
    PropertyChangeEvent e = new PropertyChangeEvent(this, name, old, newValue);

    if (_listeners != null) {
      Iterator it = _listeners.iterator();
      while (it.hasNext()) 
      {
        PropertyChangeListener l = (PropertyChangeListener)it.next();
        l.propertyChange(e);
      }
    }
  }

  private List _getCopy(List olfFields) {
    if (olfFields == null) return null;
    ArrayList of = new ArrayList();
    of.addAll(olfFields);
    return of;
  }

  /**
   * Calls preDoFinish on all inner fields
   */
  protected void preDoFinish()
  {
    // Visits only the children; ContainerField adds id generation after this walk.
    List f = getFields();
    Iterator it = f.iterator();
    while (it.hasNext()) 
    {
      BaseField bf = (BaseField) it.next();
      bf.preDoFinish();
    }      
  }

  protected void postDoFinish()
  {
    List f = getFields();
    Iterator it = f.iterator();
    while (it.hasNext()) 
    {
      BaseField bf = (BaseField) it.next();
      bf.postDoFinish();
    }      
  }
  
  /**
   * Verifies that all the given fields belong to this field
   */
  protected boolean verifyFields(BaseField[] f)
  {
    List allf = getFields();
    for (int i= 0; i < f.length; i++) 
    {
      // Membership is tested with equals through contains; an empty array returns true.
      if (!allf.contains(f[i])) return false;
    }
    return true;
  }
                                                         
}
