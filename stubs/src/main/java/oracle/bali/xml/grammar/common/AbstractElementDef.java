// Stand-in for the IDE's base element definition: lookups answered from the definition's type.
package oracle.bali.xml.grammar.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.ContentGroup;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SubstitutionGroup;
import oracle.bali.xml.grammar.Type;

public abstract class AbstractElementDef implements ElementDef
{
  protected AbstractElementDef()
  {
  }

  public abstract String getTargetNamespace();

  public abstract String getName();

  public abstract Annotation getAnnotation();

  public abstract Type getType();

  public abstract String getDefaultValue();

  public abstract String getFixedValue();

  public abstract boolean isAbstract();

  public abstract SubstitutionGroup getSubstitutionGroup();

  public abstract int getMinOccurs();

  public abstract int getMaxOccurs();

  public QualifiedName getQualifiedName()
  {
    return QualifiedName.getQualifiedName(getTargetNamespace(), getName());
  }

  public boolean isReference()
  {
    return false;
  }

  public ElementDef getReferencedElementDef()
  {
    return null;
  }

  public void addToSubstitutionGroup(ElementDef elementDef)
  {
    SubstitutionGroup group = getSubstitutionGroup();
    if (group != null)
      group.addElementDef(elementDef);
  }

  public void removeFromSubstitutionGroup(ElementDef elementDef)
  {
    SubstitutionGroup group = getSubstitutionGroup();
    if (group != null)
      group.removeElementDef(elementDef);
  }

  public Collection getParentElementDefs()
  {
    return Collections.EMPTY_LIST;
  }
  public Collection getAttributeDefs()
  {
    Type type = getType();
    if (type instanceof ComplexType)
    {
      Collection attrs = ((ComplexType)type).getAttributeDefs();
      if (attrs != null)
        return attrs;
    }
    return Collections.EMPTY_LIST;
  }

  public AttributeDef getAttributeDefByName(QualifiedName name)
  {
    if (name == null)
      return null;
    return getAttributeDefByName(name.getNamespace(), name.getName());
  }

  public AttributeDef getAttributeDefByName(String name)
  {
    for (Iterator it = getAttributeDefs().iterator(); it.hasNext();)
    {
      AttributeDef def = (AttributeDef)it.next();
      if (Objects.equals(name, def.getName()))
        return def;
    }
    return null;
  }

  public AttributeDef getAttributeDefByName(String namespace, String name)
  {
    for (Iterator it = getAttributeDefs().iterator(); it.hasNext();)
    {
      AttributeDef def = (AttributeDef)it.next();
      if (Objects.equals(name, def.getName()) &&
          _sameNamespace(namespace, def.getTargetNamespace()))
        return def;
    }
    return null;
  }

  /**
   * The element definitions allowed in this element's content, found by walking its content
   * groups; a reference stands for itself (it keeps its own annotation), substitution group
   * members are included.
   */
  public Collection getElementDefs()
  {
    List<ElementDef> result = new ArrayList<ElementDef>();
    Type type = getType();
    if (type instanceof ComplexType)
      _collect(((ComplexType)type).getContentGroup(), result, new ArrayList<Object>());
    return result;
  }

  public ElementDef getElementDefByName(QualifiedName name)
  {
    if (name == null)
      return null;
    return getElementDefByName(name.getNamespace(), name.getName());
  }

  public ElementDef getElementDefByName(String name)
  {
    for (Iterator it = getElementDefs().iterator(); it.hasNext();)
    {
      ElementDef def = (ElementDef)it.next();
      if (Objects.equals(name, def.getName()))
        return def;
    }
    return null;
  }

  public ElementDef getElementDefByName(String namespace, String name)
  {
    for (Iterator it = getElementDefs().iterator(); it.hasNext();)
    {
      ElementDef def = (ElementDef)it.next();
      if (Objects.equals(name, def.getName()) &&
          _sameNamespace(namespace, def.getTargetNamespace()))
        return def;
    }
    return null;
  }

  public String toString()
  {
    return String.valueOf(getQualifiedName());
  }

  private static boolean _sameNamespace(String a, String b)
  {
    if (a == null || a.length() == 0)
      return b == null || b.length() == 0;
    return a.equals(b);
  }

  private static void _collect(Object component, List<ElementDef> result, List<Object> seen)
  {
    if (component == null || seen.contains(component))
      return;
    seen.add(component);
    if (component instanceof ContentGroup)
    {
      Collection parts = ((ContentGroup)component).getComponents();
      if (parts != null)
      {
        for (Object part : parts)
          _collect(part, result, seen);
      }
    }
    else if (component instanceof ElementDef)
    {
      ElementDef def = (ElementDef)component;
      if (!def.isAbstract() && !result.contains(def))
        result.add(def);
      // Members are taken one level deep: a member of a member's group is not added. XML Schema
      // substitution groups are transitive.
      SubstitutionGroup group = def.getSubstitutionGroup();
      if (group != null)
      {
        for (Object member : group.getElementDefs())
        {
          if (member instanceof ElementDef && !result.contains(member) &&
              !((ElementDef)member).isAbstract())
            result.add((ElementDef)member);
        }
      }
    }
  }

}
