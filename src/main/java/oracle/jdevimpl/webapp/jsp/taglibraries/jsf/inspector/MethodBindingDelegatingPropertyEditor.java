package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector;

import java.beans.PropertyEditor;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.inspector.propertyeditor.FacesMethodBindingPropertyEditor;

/**
 * Delegating property editor for EL-expressions which deal with MethodBindings.
 * When an auto-binding backing source class is found for the owner node,
 * an alternative editor is used which reuses the backing source class
 * in determining which expressions can be edited.  Otherwise a
 * FacesMethodBindingPropertyEditor is used.
 */
public class MethodBindingDelegatingPropertyEditor
  extends DelegatingPropertyEditor
{
  /**
   * Editor for method-binding expressions that switches between two delegate editors depending on
   * the owner node.
   */
  public MethodBindingDelegatingPropertyEditor()
  {
  }

  protected PropertyEditor getCurrentPropertyEditor()
  {
    // Use the auto-binding editor only when the owner has an auto-binding
    // backing class and the node qualifies for its special handling.
    if (getOwnerNode() != null)
    {
      String[] managedBeanNameHolder = new String[1];
      
      if (   (   BackingFileUtils.findAutoBindingBackingSourceClass((JDevXmlContext)getXmlContext(),
                                                                     getOwnerNode(),
                                                                     managedBeanNameHolder) != null)
          && BackingFileUtils.useAutoBindingBackingSpecials(getNode(),
                                                            managedBeanNameHolder[0],
                                                            false))
      {
        return m_PropertyEditors[0];
      }
    }

    return m_PropertyEditors[1];
  }

  @Override
  protected PropertyEditor[] getPropertyEditors()
  {
    return m_PropertyEditors;
  }

  /**
   * The order matters: index 0 is the auto-binding editor and index 1 is the fallback.
   */
  private final PropertyEditor[] m_PropertyEditors =
    new PropertyEditor[]{new AutoBindingMethodBindingPropertyEditor(),
                         new FacesMethodBindingPropertyEditor()};
}
