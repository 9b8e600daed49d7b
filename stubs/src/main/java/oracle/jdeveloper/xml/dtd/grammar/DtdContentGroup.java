// Stand-in for the IDE's DTD content group: a sequence (9) or choice (10) of particles with its
// occurrence limits (-1 for unbounded).
package oracle.jdeveloper.xml.dtd.grammar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.ContentGroup;
import oracle.bali.xml.grammar.GrammarComponent;

public class DtdContentGroup implements ContentGroup
{
  private final int _variety;
  private int _minOccurs = 1;
  private int _maxOccurs = 1;
  private final List<GrammarComponent> _components = new ArrayList<GrammarComponent>();

  public DtdContentGroup(int variety)
  {
    _variety = variety;
  }

  public void setOccurs(int minOccurs, int maxOccurs)
  {
    _minOccurs = minOccurs;
    _maxOccurs = maxOccurs;
  }

  public void addComponent(GrammarComponent component)
  {
    _components.add(component);
  }

  public String getName()
  {
    return null;
  }

  public int getVariety()
  {
    return _variety;
  }

  public Collection getComponents()
  {
    return Collections.unmodifiableList(_components);
  }

  public int getMinOccurs()
  {
    return _minOccurs;
  }

  public int getMaxOccurs()
  {
    return _maxOccurs;
  }

  public Annotation getAnnotation()
  {
    return null;
  }

  public String getTargetNamespace()
  {
    return null;
  }
}
