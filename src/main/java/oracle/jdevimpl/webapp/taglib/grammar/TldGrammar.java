/*
 * Builds, once at construction, the grammar of a tag library from its descriptor model: each named
 * tag becomes an element definition whose own type holds the tag's attributes, and each named tag
 * file whose name is still free becomes one with no declared attributes and wildcard content.
 * Lookups by element or type name read the two insertion-ordered maps filled then, and the
 * collections returned are copies. taglibModified lets a caller decide whether a newer descriptor
 * model needs a new grammar.
 */
package oracle.jdevimpl.webapp.taglib.grammar;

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
import oracle.jdeveloper.webapp.taglib.model.Attribute;
import oracle.jdeveloper.webapp.taglib.model.Tag;
import oracle.jdeveloper.webapp.taglib.model.TagFile;
import oracle.jdeveloper.webapp.taglib.model.Taglib;

/**
 * The grammar of a tag library, built from its descriptor: an element for
 * each tag and each tag file, with the attributes the descriptor declares.
 */
public class TldGrammar implements Grammar
{
  /** The grammar variety of tag library grammars. */
  public static final int TLD_GRAMMAR_VARIETY = 2;

  public TldGrammar(URL location, String namespace, Taglib taglib, TldGrammarFactory factory)
  {
    _location = location;
    _namespace = namespace;
    _taglib = taglib;
    // Tags are read before tag files, so a tag file sharing a tag's name is skipped and the tag
    // wins; two tags with the same name leave the later definition under that name. taglib must
    // not be null.
    for (Object o : taglib.getTags())
    {
      Tag tag = (Tag) o;
      String name = tag.getName();
      if (name == null || name.length() == 0)
        continue;
      // The type is named after the tag plus "Type", e.g. tag "input" gets type "inputType";
      // body-content "empty" in any case makes a type with empty content.
      TldElementType type = new TldElementType(namespace, name + "Type",
                                               "empty".equalsIgnoreCase(tag.getBodyContent()));
      TldElementDef def = new TldElementDef(namespace, name, tag.getDescription(), type);
      for (Object a : tag.getAttributes())
      {
        try
        {
          // The definition is built against def, so each attribute's owner is its tag's element;
          // an IllegalArgumentException drops only that attribute, not the tag.
          type.addAttributeDef(factory.createAttributeDef(def, (Attribute) a));
        }
        catch (IllegalArgumentException e)
        {
          // an attribute without a name is left out
        }
      }
      _types.put(type.getName(), type);
      _elements.put(name, def);
    }
    for (Object o : taglib.getTagFiles())
    {
      TagFile tagFile = (TagFile) o;
      String name = tagFile.getName();
      if (name == null || name.length() == 0 || _elements.containsKey(name))
        continue;
      // A tag file's type never has empty content and gets no attributes here.
      TldElementType type = new TldElementType(namespace, name + "Type", false);
      _types.put(type.getName(), type);
      _elements.put(name, new TldElementDef(namespace, name, tagFile.getDescription(), type));
    }
  }

  /**
   * @return whether the taglib differs from the one this grammar was built
   *         from
   */
  public boolean taglibModified(Taglib taglib)
  {
    // The same instance is never reported as modified; a different instance counts as modified
    // only when hasSameContent reports that its content differs.
    return taglib != _taglib && !_taglib.hasSameContent(taglib);
  }

  public Taglib getTaglib()
  {
    return _taglib;
  }

  public String getName()
  {
    String name = _taglib.getShortName();
    // Falls back to the namespace when the descriptor has no short name.
    return name != null ? name : _namespace;
  }

  public URL getLocation()
  {
    return _location;
  }

  public GrammarIdentifier getGrammarIdentifier()
  {
    return GrammarIdentifier.getGrammarIdentifier(_namespace, _location == null ? null : _location.toString());
  }

  public int getGrammarVariety()
  {
    return TLD_GRAMMAR_VARIETY;
  }

  public Collection getTypes()
  {
    // Returned in insertion order, tags before tag files.
    return Collections.unmodifiableCollection(new ArrayList<Type>(_types.values()));
  }

  public Type getTypeByName(String name)
  {
    return _types.get(name);
  }

  public Collection getAttributeDefs()
  {
    // Tag libraries declare no global attributes here, so this list is always empty and
    // getAttributeDefByName always returns null.
    return Collections.EMPTY_LIST;
  }

  public AttributeDef getAttributeDefByName(String name)
  {
    return null;
  }

  public Collection<ElementDef> getElementDefs()
  {
    return Collections.unmodifiableCollection(new ArrayList<ElementDef>(_elements.values()));
  }

  public ElementDef getElementDefByName(String name)
  {
    return _elements.get(name);
  }

  public Annotation getAnnotation()
  {
    String description = _taglib.getDescription();
    if (description == null || description.length() == 0)
      return null;
    return new Annotation(Collections.singletonList(description));
  }

  public String getTargetNamespace()
  {
    return _namespace;
  }

  @Override
  public String toString()
  {
    return "TldGrammar[" + _namespace + ", " + _location + "]";
  }

  private final URL _location;
  private final String _namespace;
  private final Taglib _taglib;
  private final Map<String, Type> _types = new LinkedHashMap<String, Type>();
  private final Map<String, ElementDef> _elements = new LinkedHashMap<String, ElementDef>();
}
