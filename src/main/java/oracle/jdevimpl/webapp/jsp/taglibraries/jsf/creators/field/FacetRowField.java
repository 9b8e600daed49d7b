/*
 * Row that places its fields inside a named JSF facet under the parent's node. The facet node
 * exists only when the row has fields and a non-blank label, and doFinish skips the same cases. A
 * single field goes directly into the facet, while several are first wrapped in one row filler
 * node; the facet's name attribute is set last.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FacetRowField extends RowField
{
  private String _name;
  private String _boundname;

  public FacetRowField(Node node, BaseField parent, String facetName)
  {
    super(node, parent);
    _name = facetName;
  }
  
  protected Node getNodeImpl()
  {
    // The parent must be set and able to supply its node, because the facet is created from that
    // node.
    return (getFieldsCount() > 0 && getLabel().trim().length() > 0) ? FieldUtils.createFacet(getParent().getNode()) : null;
  }

  public String getBoundName()
  {
    if (_boundname == null) 
    {
      // Built once; a facet named header gives "<header>".
      StringBuffer sb = new StringBuffer();
      sb.append("<");
      sb.append(_name);
      sb.append(">");
      _boundname = sb.toString();
    }
    return _boundname;
  }

  public void doFinish()
  {
    int fc = getFieldsCount();
    if (fc == 0 || getLabel().trim().length() == 0)
      return;
    Element tn = (Element)getNode();
    // With one field, the base walk appends it directly; with several, they all go under one
    // filler node, which is then appended to the facet.
    if (fc == 1) 
    {
      super.doFinish();
    }
    else
    {
      List fields = getFields();    
      Node pg = FieldUtils.createRowFiller(tn);
      Iterator it = fields.iterator();
      while (it.hasNext()) 
      {
        BaseField ch = (BaseField)it.next();
        Node chn = ch.getNode();
        if (chn != null) pg.appendChild(chn);
        ch.doFinish();
      }
      tn.appendChild(pg);
      
    }
    tn.setAttributeNS(null, "name", _name);
  }
    
  public void gatherFields(List fieldsList)
  {
    List fs = getFields();
    for (int i = 0; i < fs.size(); i++)
    {
      Field f = (Field)fs.get(i);
      String v = f.getValue();
      // Only fields with a non-blank value take part in id generation; each child is cast to
      // Field.
      if (v != null && v.trim().length() > 0)
        fieldsList.add(f);
    }
  }

  protected Field createValueField() 
  {
    return null;
  }
  
  protected boolean populatedWithFiller()
  {
    return false;    
  }
}
