package oracle.jdevimpl.webapp.xdf;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.jdevimpl.webapp.common.jsp.JspUtils;
import oracle.jdevimpl.webapp.faces.el.ManagedBeanReference;

import org.w3c.dom.Node;

/**
 * Specialization for JSF reference markers inside JSP files. 
 * As all xml related xdf references this reference acts on comments 
 * found in XML content. In this case the comments are identified
 * by the key "auto-binding-backing-bean-name".
 */
public class BackingManagedBeanReference extends ManagedBeanReference
{
  public BackingManagedBeanReference(XmlContext xmlContext, Node node, int startIndex,
                                     int endIndex)
  {
    super(xmlContext, node, startIndex, endIndex);
  }

  /**
   * Extracts the managed bean name from the marker comment content of the 
   * reference's {@link Node} as a potential value.
   * @param context
   * @return the managed bean name or {@code null}
   */
  @Override
  protected String getBeanName(DependencyContext context)
  {
    // Returns null when the value is not a comment with this key, so non-marker comments yield no
    // bean name.
    return JspUtils.getCommentData(getValue(context),
                                   "auto-binding-backing-bean-name");
  }

  /**
   * Called whenever a target of the reference is replaced by another target or target 
   * is deleted. As JSF references in JSP files are comment based we replace the marker comment 
   * content as a potential value.
   * @param context
   * @param vi
   * @return a CommandResult
   */  
  @Override
  protected CommandResult updateReferenceImpl(DependencyContext context, ValueInfo vi)
  {
    // The target's new value is a bare bean name; it is wrapped back into the marker comment form
    // so the superclass replaces the whole comment text, not just the name.
    String managedBeanName = vi.getNewValue();
    String newValue = JspUtils.generateComment("auto-binding-backing-bean-name",
                                               managedBeanName);
    return super.updateReferenceImpl(context, new ValueInfo(vi.getOldValue(), newValue));
  }
}
