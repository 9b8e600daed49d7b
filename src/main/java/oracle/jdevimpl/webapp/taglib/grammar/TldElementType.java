/*
 * Describes a tag's element type whose content model is borrowed from a base type obtained from
 * GrammarFactory: an empty type for body-content "empty", a wildcard type otherwise, so
 * getContentGroup and getVariety simply ask that base. Attribute definitions are added after
 * construction through the package-level addAttributeDef, which TldGrammar calls while building
 * each tag, and are returned as a read-only view in the order added.
 */
package oracle.jdevimpl.webapp.taglib.grammar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.ContentGroup;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.Wildcard;
import oracle.jdeveloper.xml.dtd.grammar.GrammarFactory;

/**
 * The type of a tag element: its attributes, and as content either nothing
 * (body-content "empty") or any text and elements.
 */
public class TldElementType implements ComplexType
{
  public TldElementType(String namespace, String name, boolean empty)
  {
    _namespace = namespace;
    _name = name;
    _base = empty ? GrammarFactory.getEmptyType(namespace) : GrammarFactory.getWildcardType(namespace);
    _empty = empty;
  }

  void addAttributeDef(AttributeDef def)
  {
    // Nothing checks for duplicates, so adding the same definition twice lists it twice.
    _attributes.add(def);
  }

  public boolean isEmpty()
  {
    return _empty;
  }

  public Wildcard getAttributeWildcard()
  {
    return null;
  }

  public Collection getAttributeDefs()
  {
    // The view is live, so definitions added later show up in it.
    return Collections.unmodifiableList(_attributes);
  }

  public ContentGroup getContentGroup()
  {
    return _base.getContentGroup();
  }

  public String getName()
  {
    return _name;
  }

  public boolean isAbstract()
  {
    return false;
  }

  public Type getBaseType()
  {
    return _base;
  }

  public int getDerivationMethod()
  {
    return 0;
  }

  public int getVariety()
  {
    return _base.getVariety();
  }

  public Annotation getAnnotation()
  {
    return null;
  }

  public String getTargetNamespace()
  {
    return _namespace;
  }

  private final String _namespace;
  private final String _name;
  private final ComplexType _base;
  private final boolean _empty;
  private final List<AttributeDef> _attributes = new ArrayList<AttributeDef>();
}
