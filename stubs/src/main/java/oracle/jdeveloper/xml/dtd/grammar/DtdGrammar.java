// Stand-in for the IDE's grammar read from a DTD: its elements, entities and notations.
package oracle.jdeveloper.xml.dtd.grammar;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarIdentifier;
import oracle.bali.xml.grammar.Type;

public class DtdGrammar implements Grammar
{
  private final String _name;
  private final String _namespace;
  private final String _rootElementName;
  private final GrammarIdentifier _identifier;
  private final URL _location;
  private final boolean _caseSensitive;
  final Map<String, DtdElement> _elements = new LinkedHashMap<String, DtdElement>();
  final Map<String, Entity> _entities = new LinkedHashMap<String, Entity>();
  final Map<String, Entity> _entityValues = new LinkedHashMap<String, Entity>();
  final Map<String, Notation> _notations = new LinkedHashMap<String, Notation>();

  public DtdGrammar(String name, String namespace, String rootElementName, String publicId,
                    URL location, boolean caseSensitive)
  {
    _name = name;
    _namespace = namespace;
    _rootElementName = rootElementName;
    _location = location;
    _identifier = GrammarIdentifier.getGrammarIdentifier(publicId,
                                                         location == null ? null
                                                                          : location.toString());
    _caseSensitive = caseSensitive;
  }

  public boolean isCaseSensitive()
  {
    return _caseSensitive;
  }

  public String getRootElementName()
  {
    return _rootElementName;
  }

  /** The entities by name. */
  public Map<String, Entity> getEntities()
  {
    return Collections.unmodifiableMap(_entities);
  }

  /** The entities that stand for a character, by that character. */
  public Map<String, Entity> getEntityValues()
  {
    return Collections.unmodifiableMap(_entityValues);
  }

  public Map<String, Notation> getNotations()
  {
    return Collections.unmodifiableMap(_notations);
  }

  String key(String name)
  {
    return name == null || _caseSensitive ? name : name.toLowerCase();
  }

  public String getName()
  {
    return _name;
  }

  public URL getLocation()
  {
    return _location;
  }

  public GrammarIdentifier getGrammarIdentifier()
  {
    return _identifier;
  }

  /** 1: a DTD grammar. */
  public int getGrammarVariety()
  {
    return 1;
  }

  public Collection getTypes()
  {
    return Collections.EMPTY_LIST;
  }

  public Type getTypeByName(String name)
  {
    return null;
  }

  public Collection getAttributeDefs()
  {
    return Collections.EMPTY_LIST;
  }

  public AttributeDef getAttributeDefByName(String name)
  {
    return null;
  }

  public Collection getElementDefs()
  {
    return Collections.unmodifiableList(new ArrayList<ElementDef>(_elements.values()));
  }

  public ElementDef getElementDefByName(String name)
  {
    return _elements.get(key(name));
  }

  public Annotation getAnnotation()
  {
    return null;
  }

  public String getTargetNamespace()
  {
    return _namespace;
  }

  public String toString()
  {
    return _name;
  }
}
