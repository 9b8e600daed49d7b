/*
 * A top-level container, built with no parent. Its rows pad short rows with fillers, and it adds a
 * header facet row before and a footer facet row after the body rows. On finish it writes the
 * columns attribute from its field count.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PanelGridField extends ContainerField
{
  public PanelGridField(Node node, FieldSupport support)
  {
    super(node, null, support);
  }

  public RowField newRowField(Node node)
  {
    RowField rf = super.newRowField(node);
    rf.setFillEmptyColumn(true);
    return rf;
  }

  protected List getBeforeRowFields()
  {
    RowField r = newFacetRowField(null, "header");
    List bl = new ArrayList(1);
    bl.add(r);
    return bl;
  }


  protected List getAfterRowFields()
  {
    RowField r = newFacetRowField(null, "footer");
    List al = new ArrayList(1);
    al.add(r);
    return al;
  }

  public void doFinish()
  {
    Element e = (Element) getNode();

    // A positive column count is written directly, and the row hooks and the inherited finish are
    // skipped.
    if (getColumnCount() > 0)
    {
      e.setAttributeNS(null, "columns", Integer.toString(getColumnCount()));
      return;
    }

    preDoFinish();
    super.doFinish();
    postDoFinish();

    int cols = 0;
    cols = getFieldsCount();

    if (cols > 0)
    {
      e.setAttributeNS(null, "columns", Integer.toString(cols));
    }
  }

 private FacetRowField newFacetRowField(Node node, String facetName)
 {
   FacetRowField frf = new FacetRowField(node, this, facetName);
   // Creating a facet row also registers it with this container.
   addField(frf);
   return frf;
 }
}
