package oracle.jdevimpl.webapp.faces.backingfile.introspection;

import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;

/**
 * A bean property of a class of the Java class model (the IDE's model of the project's source and
 * class path), as design-time introspection finds it: its name, type, accessor methods and the
 * presentation flags of the class's bean info.
 */
public final class PropertyDescriptor
{
  public PropertyDescriptor(String name, JavaType propertyType, JavaMethod readMethod,
                            JavaMethod writeMethod)
  {
    // Without bean info: the display name is the name, and the property is neither expert nor
    // hidden.
    this(name, propertyType, readMethod, writeMethod, name, false, false);
  }

  public PropertyDescriptor(String name, JavaType propertyType, JavaMethod readMethod,
                            JavaMethod writeMethod, String displayName, boolean expert,
                            boolean hidden)
  {
    m_Name = name;
    m_PropertyType = propertyType;
    m_ReadMethod = readMethod;
    m_WriteMethod = writeMethod;
    // A null display name falls back to the name, so a non-null name always gives a display name.
    m_DisplayName = displayName != null ? displayName : name;
    m_Expert = expert;
    m_Hidden = hidden;
  }

  /**
   * @return the property name, e.g. "firstName" for getFirstName/setFirstName.
   */
  public String getName()
  {
    return m_Name;
  }

  /**
   * @return the name to show for the property: the bean info's display name, else the name.
   */
  public String getDisplayName()
  {
    return m_DisplayName;
  }

  /**
   * @return the type of the property (the getter's return type, else the setter's parameter
   *         type).
   */
  public JavaType getPropertyType()
  {
    return m_PropertyType;
  }

  /**
   * @return the getter, or null for a write-only property.
   */
  public JavaMethod getReadMethod()
  {
    return m_ReadMethod;
  }

  /**
   * @return the setter, or null for a read-only property.
   */
  public JavaMethod getWriteMethod()
  {
    return m_WriteMethod;
  }

  public boolean isExpert()
  {
    return m_Expert;
  }

  public boolean isHidden()
  {
    return m_Hidden;
  }

  /**
   * Shows as its name wherever the descriptor is rendered as text.
   */
  @Override
  public String toString()
  {
    return m_Name;
  }

  /**
   * All fields are final: a descriptor never changes after construction.
   */
  private final String m_Name;
  private final JavaType m_PropertyType;
  private final JavaMethod m_ReadMethod;
  private final JavaMethod m_WriteMethod;
  private final String m_DisplayName;
  private final boolean m_Expert;
  private final boolean m_Hidden;
}
