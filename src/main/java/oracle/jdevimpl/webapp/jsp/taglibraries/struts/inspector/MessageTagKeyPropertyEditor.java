/*
 * A string property editor that also acts as an AttributeValueItemProvider but supplies no value
 * items. It reports no custom renderer and returns null when asked for one.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.struts.inspector;

import java.util.Collections;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.ide.model.Project;
import oracle.jdevimpl.webapp.inspector.propertyeditor.StringPropertyEditor;

public class MessageTagKeyPropertyEditor
  extends StringPropertyEditor
  implements AttributeValueItemProvider {
  public MessageTagKeyPropertyEditor() {
    super();
  }

  // No values are offered for now; always returns an empty list.
  @Override
  public final List getAttributeValueItems() {
    // Collections.EMPTY_LIST is immutable, so callers cannot add items to the returned list.
    final List list = Collections.EMPTY_LIST;
    final Project project = this.getContext().getProject();
    if (project != null) {
      System.out.println("Need something from x, removed oracle.jdeveloper.web.struts.*");
    }
    return list;
  }

  @Override
  public boolean hasCustomRenderer() {
    // Matches the null returned by getCustomListCellRenderer below, so the two must change
    // together if a renderer is added.
    return false;    
  }

  @Override
  public ListCellRenderer getCustomListCellRenderer(AttributeValueItem adornerItem) {
    return null;
  }
}
