/*
 * Represents one JSF component inside a row, either read back from an existing DOM element or
 * built blank. It keeps value, validator, converter, required flag and message target in memory
 * until doFinish, which runs after the inherited finish and writes them onto the field's element
 * as attributes and child nodes. The constructor picks a component support by matching the
 * element's namespace and local name, and falls back to the custom kind when nothing matches. Type
 * changes are announced on the field itself, and value changes on its parent.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field;

import java.util.List;

import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Field extends BaseField
{
  public Field(Node node,
               BaseField parent)
  {
    // The parent must be non-null, since this field shares its field support. A null node leaves
    // the field blank for callers such as FieldUtils.createField to fill.
    super(node, parent, parent.getFieldSupport());

    if (node != null)
    {
      _init(node);
    }
  }


  private void setType(String type)
  {
    // The event is skipped only when the old type is non-null and equal, so a first assignment
    // always fires.
    if (_type != null)
    {
      if (_type.equals(type))
      {
        return;
      }
    }

    String oldType = _type;
    _type = type;
    firePropertyChange(PROPERTY_COMP_TYPE,oldType,type);
  }


  public String getType()
  {
    return _type;
  }


  public void setComponentSupport(FieldSupport.ComponentSupport cs)
  {
    if (_cs != null)
    {
      if (_cs == cs)
      {
        return;
      }
    }
    _cs = cs;
    // The type property holds the support's readable label, so switching support fires
    // PROPERTY_COMP_TYPE, which FieldTreeModel uses to redraw the node.
    setType(_cs._readable);
  }


  public FieldSupport.ComponentSupport getComponentSupport()
  {
    return _cs;
  }


  public void setValue(String value)
  {
    String oldValue = _value;
    _value = value;
    // Fired on the parent rather than on this field, so listeners of the row see both label and
    // value edits.
    getParent().firePropertyChange(PROPERTY_COMP_VALUE,oldValue,value);
  }


  public String getValue()
  {
    return _value;
  }


  public void setValidator(Object validator)
  {
    _validator = validator;
  }


  public void setConveter(Object converter)
  {
    _converter = converter;
  }


  public void setTarget(Field target)
  {
    _target = target;
  }


  public Field getTarget()
  {
    return _target;
  }


  public void setRequired(boolean required)
  {
    _required = required;
  }


  public boolean isRequired()
  {
    return _required;
  }


  public void setMessage(boolean message)
  {
    _message = message;
  }


  public boolean isMessage()
  {
    return _message;
  }


  /**
   * For an EL value such as "#{bean.prop}", returns the part after the
   * first '.' without the closing brace; otherwise the value itself.
   */
  public String getBoundName()
  {
    String v = _value;
    if (v != null && v.trim().length() > 0)
    {
      v = v.trim();
      if (v.startsWith("#{") && v.endsWith("}"))
      {
        int idx = v.indexOf(".");
        if (idx != -1)
        {
          // For "#{bean.prop}" the dot is at 6, so the substring runs from 7 to length minus one,
          // giving "prop"; "#{a.b.c}" gives "b.c", and "#{bean}" with no dot comes back unchanged.
          idx++;
          v = v.substring(idx, v.length()-1);
        }
      }
    }

    return v;
  }


  public void gatherFields(List fieldsList)
  {
    // Message and custom fields are left out, so the gathered list holds only fields with a
    // regular component kind.
    if (_cs == FieldSupport.RI_MESSAGE_SUPPORT || _cs == FieldSupport.CUSTOM_SUPPORT)
    {
      return;
    }

    fieldsList.add(this);
  }



  protected Node getNodeImpl()
  {
    // No element is built for a field with no support or with the custom kind, so doFinish and
    // getIdImpl also do nothing for these.
    if (_cs == null || _cs._type == FieldSupport.CUSTOM_TYPE)
    {
      return null;
    }

    return FieldUtils.createComponent(getParent().getNode(), _cs._type, _cs._ns);
  }


  public void doFinish()
  {
    super.doFinish();
    Element fieldNode = (Element) getNode();
    if (fieldNode == null)
    {
      return;
    }

    if (_cs == null || _cs._type == FieldSupport.CUSTOM_TYPE)
    {
      return;
    }

    // value
    String attr = "value";
    if (FacesUtils.isPropertySupported(getContext().getModel(), _cs._ns,
                                       _cs._type, attr))
    {
      if (_value != null)
      {
        fieldNode.setAttributeNS(null, attr, _value);
      }
      else
      {
        fieldNode.removeAttribute(attr);
      }
    }

    // validator
    if (_validator != null)
    {
      Node v = null;
      // A Node validator is appended as is, and a String is taken as a validator id and wrapped in
      // a new core validator element; any other type adds nothing.
      if (_validator instanceof Node)
      {
        v = (Node) _validator;
      }
      else if (_validator instanceof String)
      {
        v = FieldUtils.createValidator(getParent().getNode(), (String)_validator);
      }

      if (v != null)
      {
        fieldNode.appendChild(v);
      }
    }

    // converter
    if (_converter != null)
    {
      Node c = null;
      if (_converter instanceof Node)
      {
        c = (Node) _converter;
      }
      else if (_converter instanceof String)
      {
        c = FieldUtils.createConverter(getParent().getNode(), (String)_converter);
      }

      if (c != null)
      {
        fieldNode.appendChild(c);
      }
    }

    // required
    attr = "required";
    if (FacesUtils.isPropertySupported(getContext().getModel(), _cs._ns,
                                       _cs._type, attr))
    {
      if (_required)
      {
        fieldNode.setAttributeNS(null, attr, "true");
      }
      else
      {
        fieldNode.setAttributeNS(null, attr, "false");
      }
    }

    // target
    if (_target != null)
    {
      attr = "for";
      List fs = getParent().getFields();
      // The target's id becomes "for" only if the target is still one of the parent's fields and
      // its id is not blank.
      if (fs.contains(_target))
      {
        String tid = _target.getId();
        if (tid != null && tid.trim().length() > 0)
        {
          fieldNode.setAttributeNS(null, attr, tid);
        }
      }
    }
  }


  protected String getIdImpl()
  {
    if (_cs == null || _cs._type == FieldSupport.CUSTOM_TYPE)
    {
      return null;
    }

    XmlKey k = ImmutableXmlKey.createElementKey(_cs._ns, _cs._type);
    return FacesUtils.getUniqueId(getContext().getModel(),"id", k);
  }

  private void _init(Node node)
  {
    Element e = (Element) node;
    // DOM getAttribute returns an empty string when the attribute is absent, so a parsed field
    // starts with "" rather than null.
    _value = e.getAttribute("value");
    setId(e.getAttribute("id"));

    boolean set = false;
    List css = getFieldSupport().getComponentSupport();
    for (int i=0;i<css.size();i++)
    {
      FieldSupport.ComponentSupport cs = (FieldSupport.ComponentSupport)css.get(i);
      // The first support matching both local name and namespace wins; an element with a null
      // namespace matches none.
      if (cs._type.equals(e.getLocalName()) && cs._ns.equals(e.getNamespaceURI()))
      {
        setComponentSupport(cs);
        set = true;
        break;
      }
    }

    if (!set)
    {
      setComponentSupport(FieldSupport.CUSTOM_SUPPORT);
    }
  }

  private String _type;
  private String _value;
  private Object _validator;
  private Object _converter;
  private Field  _target;

  private boolean _required;
  private boolean _message;

  private FieldSupport.ComponentSupport _cs;

  public static final String PROPERTY_COMP_TYPE = "Field.ComponentType";
  public static final String PROPERTY_COMP_VALUE = "Field.ComponentValue";
  public static final String NONE = "None";
}
