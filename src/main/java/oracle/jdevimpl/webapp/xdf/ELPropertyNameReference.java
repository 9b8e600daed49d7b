/*
 * Holds a reference to a one-argument Java method, built by the superclass from a class name, a
 * method name and parameter types, plus the managed bean class and property name it belongs to.
 * The property class is taken from the single parameter type.
 */
package oracle.jdevimpl.webapp.xdf;

import java.util.Collection;

import oracle.bali.xml.model.XmlContext;
import oracle.jdeveloper.el.xdf.ELJavaMethodReference;

import org.w3c.dom.Node;

public class ELPropertyNameReference extends ELJavaMethodReference
{

  private final String m_ManagedBeanClass;
  private final String m_PropertyName;
  private final String m_PropertyClass;

  public ELPropertyNameReference(XmlContext xmlContext, Node node,
                                 int startIndex, int endIndex, String fqClassName,
                                 String method, Collection<String> parameters,
                                 String managedBeanClass, String propertyName)
  {
    super(xmlContext, node, startIndex, endIndex, fqClassName, method, parameters);
    // Any parameter count other than one throws IllegalArgumentException, so the first element
    // read below always exists.
    if (parameters.size() != 1)
      throw new IllegalArgumentException("One argument needed for a setter access");
    m_ManagedBeanClass = managedBeanClass;
    m_PropertyName = propertyName;
    m_PropertyClass = parameters.iterator().next();
  }
  
  public String getManagedBeanClass()
  {
    return m_ManagedBeanClass;
  }

  public String getPropertyName()
  {
    return m_PropertyName;
  }

  public String getPropertyClass()
  {
    return m_PropertyClass;
  }
}
