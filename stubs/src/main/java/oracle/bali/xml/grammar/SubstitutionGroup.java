// Stand-in for the IDE's substitution group (the element definitions that may stand in for one).
package oracle.bali.xml.grammar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SubstitutionGroup
{
  public SubstitutionGroup()
  {
  }

  public void addElementDef(ElementDef elementDef)
  {
    if (elementDef != null && !_elementDefs.contains(elementDef))
      _elementDefs.add(elementDef);
  }

  public void removeElementDef(ElementDef elementDef)
  {
    _elementDefs.remove(elementDef);
  }

  public Collection<ElementDef> getElementDefs()
  {
    return Collections.unmodifiableList(_elementDefs);
  }

  public ElementDef getElementDefByName(QualifiedName name)
  {
    if (name == null)
      return null;
    for (ElementDef def : _elementDefs)
    {
      if (name.equals(def.getQualifiedName()))
        return def;
    }
    return null;
  }

  private final List<ElementDef> _elementDefs = new ArrayList<ElementDef>();
}
