// Stand-in for the IDE's XML Schema grammar: the global definitions read from a schema document.
package oracle.bali.xml.grammar.schema;

import java.net.URL;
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

public class OracleSchema implements Grammar
{
  OracleSchema(OracleSchemaFactory factory, String targetNamespace, URL location)
  {
    _factory = factory;
    _targetNamespace = targetNamespace;
    _location = location;
  }

  public String getName()
  {
    if (_location == null)
      return _targetNamespace;
    String path = _location.getPath();
    int slash = path.lastIndexOf('/');
    return slash >= 0 ? path.substring(slash + 1) : path;
  }

  public URL getLocation()
  {
    return _location;
  }

  public GrammarIdentifier getGrammarIdentifier()
  {
    return GrammarIdentifier.getGrammarIdentifier(_targetNamespace,
                                                  _location == null ? null : _location.toString());
  }

  /**
   * Schemas report variety 1.
   */
  public int getGrammarVariety()
  {
    return 1;
  }

  public String getTargetNamespace()
  {
    return _targetNamespace;
  }

  public Annotation getAnnotation()
  {
    return _annotation;
  }

  public Collection getTypes()
  {
    return Collections.unmodifiableCollection(_types.values());
  }

  public Type getTypeByName(String name)
  {
    return _types.get(name);
  }

  public Collection getAttributeDefs()
  {
    return Collections.unmodifiableCollection(_attributes.values());
  }

  public AttributeDef getAttributeDefByName(String name)
  {
    return _attributes.get(name);
  }

  public Collection<ElementDef> getElementDefs()
  {
    return Collections.unmodifiableCollection(_elements.values());
  }

  public ElementDef getElementDefByName(String name)
  {
    return _elements.get(name);
  }

  public String toString()
  {
    return "schema " + _targetNamespace + " (" + _location + ")";
  }

  OracleSchemaFactory getFactory()
  {
    return _factory;
  }

  final Map<String, Type> _types = new LinkedHashMap<String, Type>();
  final Map<String, ElementDef> _elements = new LinkedHashMap<String, ElementDef>();
  final Map<String, AttributeDef> _attributes = new LinkedHashMap<String, AttributeDef>();
  final Map<String, org.w3c.dom.Element> _groups = new LinkedHashMap<String, org.w3c.dom.Element>();
  final Map<String, org.w3c.dom.Element> _attributeGroups =
    new LinkedHashMap<String, org.w3c.dom.Element>();
  Annotation _annotation;

  private final OracleSchemaFactory _factory;
  private final String _targetNamespace;
  private final URL _location;
}
