package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.jdevimpl.webapp.inspector.propertyeditor.StringPropertyEditor;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacetUtils;

import org.w3c.dom.Node;

/**
 * Class FacetTagNamePropertyEditor provides a list of facet tag names to pick
 * from.  The valid Facet tag names are determined by the parent of the tag;
 * names already used by other facets are left out. 
 * @see StringPropertyEditor
 */
public class FacetTagNamePropertyEditor extends StringPropertyEditor 
{
  /**
   * Return the list of tags for the drop down box.  A return of null will
   * cause the drop down list box to be disabled.
   * @return The list of possible values for the property
   */
  public String[] getTags() 
  {
    // Without an owner or a parent there is nothing to compare against, so the superclass tags
    // apply.
    Node tagNode = (Node)getOwnerNode();
    if (tagNode != null) {
      Node parentNode = tagNode.getParentNode();
      if (parentNode != null) {
        JDevXmlContext jdevXmlContext = (JDevXmlContext)getXmlContext();
        List facetNames = FacetUtils.getFacetNames(parentNode, jdevXmlContext);   
        if (!facetNames.isEmpty()) {
          // Copied because names get removed from it, which must not change the list FacetUtils
          // returned.
          List sortFacetNames = new ArrayList(facetNames);
          // Names used by sibling facets are dropped, but the current tag's own name stays
          // available.
          FacetUtils.removeAnyUsedFacetNames(parentNode, tagNode, sortFacetNames);
          if (!sortFacetNames.isEmpty()) {
            //sort the names alphabetically
            Collections.sort(sortFacetNames);
            return (String[])sortFacetNames.toArray(new String[sortFacetNames.size()]);
          }
        }
      }
    }

    // Also used when every facet name is already taken.
    return super.getTags();
  }
}
