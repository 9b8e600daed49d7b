package oracle.jdevimpl.webapp.jsp.el;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.el.DefaultProperty;
import oracle.jdeveloper.el.Property;

/**
 * Maintains a list of variables and it's associated types and children properties.<p>
 */
class VariableList
{
  
  public boolean isEmpty()
  {
    return m_Properties.isEmpty();
  }
  
  public void add(String variableName)
  {
    add(variableName, (JavaClass) null);
  }

  public void add(Property property)
  {
    m_Properties.add(property);
    // m_Properties and m_ChildrenProperties are parallel lists; every add must append to both so
    // indexes stay aligned.
    m_ChildrenProperties.add(null);    
  }


  public void add(String variableName, JavaClass variableType)
  {
    m_Properties.add(
        new DefaultProperty(
            variableName,  // name
            variableType != null ? variableType.getQualifiedName() : null));   // type
    m_ChildrenProperties.add(null);
  }
  
  public void add(String variableName, Set childrenProperties)
  {
      m_Properties.add(new DefaultProperty(variableName));
      m_ChildrenProperties.add(childrenProperties);
  }
  
  public void add(Property property, Set childrenProperties)
  {
      m_Properties.add(property);
      m_ChildrenProperties.add(childrenProperties);
  }
  
  public void remove(String variableName)
  {
    int i = indexOf(variableName);
    
    if (i != -1)
    {
      // Remove from both lists at the same index to keep them aligned.
      m_Properties.remove(i);
      m_ChildrenProperties.remove(i);
    }
  }

  public boolean contains(String variableName)
  {
    return indexOf(variableName) != -1;
  }
  
  public String getVariableType(String variableName)
  {
    int i = indexOf(variableName);
    
    if (i != -1)
    {
      // Assumes the entry is a DefaultProperty; a Property added through add(Property) of another
      // type throws ClassCastException here.
      DefaultProperty p = (DefaultProperty) m_Properties.get(i);
      return p.getType();
    }
    
    return null;
  }

  public Set getVariableChildrenProperties(String variableName)
  {
    int i = indexOf(variableName);
    
    if (i != -1)
    {
      return (Set) m_ChildrenProperties.get(i);
    }
    
    return null;
  }

  public void addAllInto(Collection collection)
  {
    collection.addAll(m_Properties);
  }
  
  /**
   * Associates childProperty to property, for a given level in the attributeMethod hierarchy.
   *   <c:catch ...="">
   *     
   *     <c:out value="">
   *       <c:forEach ...="">
   *        ...
   *       </c:forEach>
   *       
   *       <c:forEach ...="">
   *        ...
   *       </c:forEach>
   *     </c:out>
   *     
   *   </c:catch>   
   * @param property the base property.
   * @param childProperty the associated proeprty.
   * @param level the level in the attributeMethod hierarchy where the property belongs to.
   */
  public void associateProperties(Property property, Property childProperty, int level)
  {
    // Associations are grouped per level, so the same property can have different children at
    // different levels.
    Integer levelKey = level;
    HashMap<Property, HashSet<Property>> propertyAssociation = m_LevelToPropertyAssociationMap.get(levelKey);
    if (propertyAssociation == null)
    {
      propertyAssociation = new HashMap<Property, HashSet<Property>>();
      m_LevelToPropertyAssociationMap.put(levelKey, propertyAssociation);
    }
    HashSet<Property> associatedProperties = propertyAssociation.get(property);
    if (associatedProperties == null)
    {
      associatedProperties = new HashSet<Property>();
      propertyAssociation.put(property, associatedProperties);
    }

    associatedProperties.add(childProperty);
  }

  /**
   * Gets the associated poperties from a a property for a given level in the attributeMethod hierarchy. 
   *   <c:catch ...="">
   *     
   *     <c:out value="">
   *       <c:forEach ...="">
   *        ...
   *       </c:forEach>
   *       
   *       <c:forEach ...="">
   *        ...
   *       </c:forEach>
   *     </c:out>
   *     
   *   </c:catch>   
   * @param property the base property.
   * @param level the level in the attributeMethod hierarchy where the from property belongs to.
   */
  public Set<Property> getAssociatedProperties(Property property, int level)
  {
    Integer levelKey = level;
    HashMap<Property, HashSet<Property>> propertyAssociation = m_LevelToPropertyAssociationMap.get(levelKey);
    if (propertyAssociation == null)
    {
      return Collections.emptySet();
    }
    HashSet<Property> associatedProperties = propertyAssociation.get(property);
    if (associatedProperties == null)
    {
      return Collections.emptySet();
    }    
    // Read-only view of the live set; later associations at this level become visible through it.
    return Collections.unmodifiableSet(associatedProperties);
  }

  /**
   * Linear scan by short label; the first match wins when names repeat, so remove drops only the
   * earliest entry.
   */
  private int indexOf(String propertyName)
  {
    final int numProperties = m_Properties.size();
    
    for (int i = 0; i < numProperties; i++)
    {
      Property p = (Property) m_Properties.get(i);
      if (p.getShortLabel().equals(propertyName))
      {
        return i;
      }
    }
    
    return -1;
  }

  private final ArrayList m_Properties = new ArrayList();
  private final ArrayList m_ChildrenProperties = new ArrayList();
  private final HashMap<Integer, HashMap<Property, HashSet<Property>>> m_LevelToPropertyAssociationMap = new HashMap<Integer, HashMap<Property, HashSet<Property>>>();

}
