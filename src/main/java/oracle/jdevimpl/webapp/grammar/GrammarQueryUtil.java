package oracle.jdevimpl.webapp.grammar;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.ContentGroup;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.SubstitutionGroup;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.Wildcard;
import oracle.bali.xml.grammar.resolver.GrammarResolver;

import org.w3c.dom.Element;

/**
 * Questions about element definitions that the content models of their grammars answer: whether
 * an element is empty or may hold text, and whether one element may be the parent, an ancestor,
 * or the root of another.
 * <p>
 * Varieties of complex types: 3 simple content, 4 mixed, 5 element-only, 6 empty.
 */
public final class GrammarQueryUtil
{
  /**
   * The varieties of a complex type tested below, as listed in the class comment.
   */
  private static final int SIMPLE_CONTENT = 3;
  private static final int MIXED = 4;
  private static final int EMPTY = 6;
  /**
   * The variety of a content group whose parts must appear in the order given.
   */
  private static final int SEQUENCE = 9;

  private GrammarQueryUtil()
  {
  }

  /**
   * Whether the element's content is empty.
   */
  public static boolean isEmpty(ElementDef elementDef)
  {
    if (elementDef == null)
      return false;
    Type type = _type(elementDef);
    return type instanceof ComplexType && type.getVariety() == EMPTY;
  }

  /**
   * Whether the element may hold text: a simple type, simple content or mixed content (an
   * element without a type may hold anything).
   */
  public static boolean canHaveText(ElementDef elementDef)
  {
    if (elementDef == null)
      return false;
    Type type = _type(elementDef);
    if (type == null || type instanceof SimpleType)
      return true;
    int variety = type.getVariety();
    return variety == SIMPLE_CONTENT || variety == MIXED;
  }

  /**
   * Whether the child element may stand directly inside the parent element: the parent's content
   * model names it (itself, through a reference or a substitution group), or has a wildcard
   * admitting its namespace.
   */
  public static boolean canBeParent(GrammarResolver resolver, ElementDef parentDef,
                                    ElementDef childDef)
  {
    if (parentDef == null || childDef == null)
      return false;
    Type type = _type(parentDef);
    if (!(type instanceof ComplexType))
      return false;
    // A fresh seen set per query stops the walk from looping on content groups that contain
    // themselves.
    return _contains(((ComplexType)type).getContentGroup(), childDef, new HashSet<Object>());
  }

  /**
   * Whether the child element may be inserted into the parent element (a DOM element of the
   * parent element definition) before the parent's child node at the index: the content model
   * must allow the child (see {@link #canBeParent(GrammarResolver, ElementDef, ElementDef)}),
   * the parent must not already hold as many such children as the model allows, and in a
   * sequence the children before the index must not come later in the sequence than the new
   * one, nor those after it earlier.
   */
  public static boolean canBeParent(GrammarResolver resolver, Element parent, int index,
                                    ElementDef parentDef, ElementDef childDef)
  {
    // Without a DOM parent, only the content model is checked.
    if (!canBeParent(resolver, parentDef, childDef))
      return false;
    if (parent == null)
      return true;
    Type type = _type(parentDef);
    ContentGroup content = ((ComplexType)type).getContentGroup();
    if (content == null)
      return true;

    // how many such children the content model allows
    int max = _maxOccurs(content, childDef, new HashSet<Object>());
    if (max >= 0)
    {
      int count = 0;
      for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      {
        if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && _isNamed((Element)n, childDef))
          count++;
      }
      if (count >= max)
        return false;
    }

    // the order of a sequence
    if (content.getVariety() == SEQUENCE && content.getMaxOccurs() == 1)
    {
      // Copied into a list so that parts can be looked up by index.
      List parts = content.getComponents() == null ? null :
                   new ArrayList(content.getComponents());
      if (parts == null)
        return true;
      int childPosition = _position(parts, childDef);
      // A child matched only through a wildcard has no place in the sequence, so no order applies.
      if (childPosition < 0)
        return true;
      int i = 0;
      // The counter is advanced in the loop header, so text and comment nodes count as well. The
      // index is therefore a position among all child nodes, not among child elements.
      for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling(), i++)
      {
        if (n.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE)
          continue;
        int position = _position(parts, (Element)n);
        // Children that no named part matches, such as those admitted by a wildcard, do not
        // constrain the order.
        if (position < 0)
          continue;
        // For the sequence (a, b, c), inserting b is refused if a c comes before the index or an a
        // comes after it. A child at the same position is allowed on either side.
        if (i < index && position > childPosition)
          return false;
        if (i >= index && position < childPosition)
          return false;
      }
    }
    return true;
  }

  /**
   * Whether the descendant element may stand somewhere inside the ancestor element: directly, or
   * inside elements the ancestor's content model (or its wildcards, through the grammars of the
   * resolver) allows, at any depth.
   */
  public static boolean canBeAncestor(GrammarResolver resolver, ElementDef ancestorDef,
                                      ElementDef descendantDef)
  {
    if (ancestorDef == null || descendantDef == null)
      return false;
    Set<QualifiedName> seen = new HashSet<QualifiedName>();
    Deque<ElementDef> pending = new ArrayDeque<ElementDef>();
    // A reference is resolved first so that the walk starts from the type of the element it refers
    // to.
    pending.add(_resolve(ancestorDef));
    while (!pending.isEmpty())
    {
      ElementDef current = pending.removeFirst();
      QualifiedName name = _qname(current);
      // Each named element is expanded only once. This ends the walk on recursive content models;
      // definitions without a name are not recorded.
      if (name != null && !seen.add(name))
        continue;
      Type type = _type(current);
      if (!(type instanceof ComplexType))
        continue;
      ContentGroup content = ((ComplexType)type).getContentGroup();
      if (_contains(content, descendantDef, new HashSet<Object>()))
        return true;
      List<ElementDef> children = new ArrayList<ElementDef>();
      List<Wildcard> wildcards = new ArrayList<Wildcard>();
      _collect(content, children, wildcards, new HashSet<Object>());
      pending.addAll(children);
      // Without a resolver, wildcards are not expanded, but _contains still matches the descendant
      // against them directly.
      if (resolver != null)
      {
        for (Wildcard wildcard : wildcards)
          pending.addAll(_globalElements(resolver, wildcard));
      }
    }
    return false;
  }

  /**
   * Whether the element may be the root of a document: a global element of its grammar (for a
   * grammar naming one root element, that one), or any element when the resolver knows no
   * grammar for its namespace.
   */
  public static boolean canBeRoot(GrammarResolver resolver, ElementDef elementDef)
  {
    if (elementDef == null)
      return false;
    ElementDef def = _resolve(elementDef);
    if (def.isAbstract())
      return false;
    Grammar grammar = resolver == null ? null : resolver.getGrammarForNamespace(_ns(def));
    if (grammar == null)
      return true;
    // Only DTD grammars name a single root, and it is compared by local name alone.
    String rootName = _rootElementName(grammar);
    if (rootName != null)
      return rootName.equals(def.getName());
    ElementDef global = grammar.getElementDefByName(def.getName());
    // The name lookup ignores namespace, so the global element found must also match the
    // namespace.
    return global != null && _sameName(global, def);
  }

  // ------------------------------------------------------------------ private

  private static boolean _contains(Object component, ElementDef childDef, Set<Object> seen)
  {
    // The seen set is shared across the whole walk, so a component reached a second time reports
    // false.
    if (component == null || !seen.add(component))
      return false;
    if (component instanceof ContentGroup)
    {
      Collection parts = ((ContentGroup)component).getComponents();
      if (parts != null)
      {
        for (Object part : parts)
        {
          if (_contains(part, childDef, seen))
            return true;
        }
      }
      return false;
    }
    if (component instanceof Wildcard)
    {
      return ((Wildcard)component).getMaxOccurs() != 0 &&
             WildcardContent.allows((Wildcard)component, _ns(childDef));
    }
    if (component instanceof ElementDef)
    {
      ElementDef def = _resolve((ElementDef)component);
      // The limit of 0 is read on the particle itself, not on the element it refers to; such an
      // element is prohibited and matches nothing.
      if (((ElementDef)component).getMaxOccurs() == 0)
        return false;
      if (_sameName(def, childDef))
        return true;
      SubstitutionGroup group = def.getSubstitutionGroup();
      if (group != null)
      {
        for (ElementDef member : group.getElementDefs())
        {
          if (member != null && _sameName(_resolve(member), childDef))
            return true;
        }
      }
    }
    return false;
  }

  private static void _collect(Object component, List<ElementDef> elements,
                               List<Wildcard> wildcards, Set<Object> seen)
  {
    if (component == null || !seen.add(component))
      return;
    if (component instanceof ContentGroup)
    {
      Collection parts = ((ContentGroup)component).getComponents();
      if (parts != null)
      {
        for (Object part : parts)
          _collect(part, elements, wildcards, seen);
      }
    }
    else if (component instanceof Wildcard)
    {
      wildcards.add((Wildcard)component);
    }
    else if (component instanceof ElementDef)
    {
      ElementDef def = _resolve((ElementDef)component);
      // An abstract head is never offered itself, but the members of its substitution group are.
      if (!def.isAbstract())
        elements.add(def);
      SubstitutionGroup group = def.getSubstitutionGroup();
      if (group != null)
      {
        for (ElementDef member : group.getElementDefs())
        {
          if (member != null)
            elements.add(_resolve(member));
        }
      }
    }
  }

  // the global elements of the grammars whose namespaces the wildcard admits
  private static List<ElementDef> _globalElements(GrammarResolver resolver, Wildcard wildcard)
  {
    List<ElementDef> result = new ArrayList<ElementDef>();
    Collection grammars = resolver.getGrammars();
    if (grammars == null)
      return result;
    for (Object o : grammars)
    {
      // Entries that are not grammars are skipped.
      if (!(o instanceof Grammar))
        continue;
      Grammar grammar = (Grammar)o;
      if (!WildcardContent.allows(wildcard, grammar.getTargetNamespace()))
        continue;
      Collection defs = grammar.getElementDefs();
      if (defs != null)
      {
        for (Object def : defs)
        {
          if (def instanceof ElementDef)
            result.add((ElementDef)def);
        }
      }
    }
    return result;
  }

  private static String _rootElementName(Grammar grammar)
  {
    if (grammar instanceof oracle.jdeveloper.xml.dtd.grammar.DtdGrammar)
      return ((oracle.jdeveloper.xml.dtd.grammar.DtdGrammar)grammar).getRootElementName();
    return null;
  }

  private static ElementDef _resolve(ElementDef def)
  {
    // A reference whose target is missing is kept as it is.
    if (def.isReference() && def.getReferencedElementDef() != null)
      return def.getReferencedElementDef();
    return def;
  }

  private static Type _type(ElementDef def)
  {
    return _resolve(def).getType();
  }

  private static QualifiedName _qname(ElementDef def)
  {
    QualifiedName name = def.getQualifiedName();
    // Built from namespace and local name when the definition has no qualified name; null when it
    // has no name either.
    if (name == null && def.getName() != null)
      name = QualifiedName.getQualifiedName(_ns(def), def.getName());
    return name;
  }

  private static String _ns(ElementDef def)
  {
    String ns = def.getTargetNamespace();
    // Turns "" into null so that "no namespace" compares equal in either form.
    return (ns == null || ns.length() == 0) ? null : ns;
  }

  private static boolean _sameName(ElementDef a, ElementDef b)
  {
    if (a == b)
      return true;
    // Only b is resolved here, so callers pass an already-resolved a.
    ElementDef rb = _resolve(b);
    if (a == rb)
      return true;
    String na = a.getName();
    if (na == null || !na.equals(rb.getName()))
      return false;
    String sa = _ns(a);
    String sb = _ns(rb);
    return sa == null ? sb == null : sa.equals(sb);
  }

  // The most children like the child the content allows (-1 unbounded, 0 when it names none).
  private static int _maxOccurs(Object component, ElementDef childDef, Set<Object> seen)
  {
    if (component == null || !seen.add(component))
      return 0;
    // For a sequence (a, a?) the result is 2, and 6 if the group may occur 3 times. For a choice
    // (a, a{0..2}) the result is 2. A wildcard counts by namespace alone.
    int max = 0;
    if (component instanceof ContentGroup)
    {
      ContentGroup group = (ContentGroup)component;
      Collection parts = group.getComponents();
      int inner = 0;
      if (parts != null)
      {
        for (Object part : parts)
        {
          int m = _maxOccurs(part, childDef, seen);
          // Once any part is unbounded, the group stays unbounded.
          if (m < 0 || inner < 0)
            inner = -1;
          else if (group.getVariety() == SEQUENCE || group.getVariety() == 7)
            inner += m;
          else
            inner = Math.max(inner, m);
        }
      }
      max = _times(inner, group.getMaxOccurs());
    }
    else if (component instanceof Wildcard)
    {
      if (WildcardContent.allows((Wildcard)component, _ns(childDef)))
        max = ((Wildcard)component).getMaxOccurs();
    }
    else if (component instanceof ElementDef)
    {
      if (_contains(component, childDef, new HashSet<Object>()))
        max = ((ElementDef)component).getMaxOccurs();
    }
    return max;
  }

  private static int _times(int a, int b)
  {
    // Zero takes precedence over unbounded: 0 × -1 gives 0.
    if (a == 0 || b == 0)
      return 0;
    if (a < 0 || b < 0)
      return -1;
    return a * b;
  }

  // the index of the first component of the sequence that holds the element definition
  private static int _position(List parts, ElementDef def)
  {
    for (int i = 0; i < parts.size(); i++)
    {
      Object part = parts.get(i);
      // Wildcards are skipped, so only parts that name the element give it a position.
      if (!(part instanceof Wildcard) && _contains(part, def, new HashSet<Object>()))
        return i;
    }
    return -1;
  }

  // the index of the first component of the sequence that names the DOM element
  private static int _position(List parts, Element element)
  {
    for (int i = 0; i < parts.size(); i++)
    {
      if (_names(parts.get(i), element, new HashSet<Object>()))
        return i;
    }
    return -1;
  }

  /**
   * Wildcards are not considered here, so elements they admit name no part.
   */
  private static boolean _names(Object component, Element element, Set<Object> seen)
  {
    if (component == null || !seen.add(component))
      return false;
    if (component instanceof ContentGroup)
    {
      Collection parts = ((ContentGroup)component).getComponents();
      if (parts != null)
      {
        for (Object part : parts)
        {
          if (_names(part, element, seen))
            return true;
        }
      }
      return false;
    }
    if (component instanceof ElementDef)
    {
      ElementDef def = _resolve((ElementDef)component);
      if (_isNamed(element, def))
        return true;
      SubstitutionGroup group = def.getSubstitutionGroup();
      if (group != null)
      {
        for (ElementDef member : group.getElementDefs())
        {
          if (member != null && _isNamed(element, _resolve(member)))
            return true;
        }
      }
    }
    return false;
  }

  private static boolean _isNamed(Element element, ElementDef def)
  {
    // A node created without namespace support has no local name, so its node name is compared
    // instead.
    String local = element.getLocalName() != null ? element.getLocalName() : element.getNodeName();
    if (!local.equals(_resolve(def).getName()))
      return false;
    String ns = element.getNamespaceURI();
    // An empty namespace URI is treated as no namespace, as in _ns.
    if (ns != null && ns.length() == 0)
      ns = null;
    String dns = _ns(_resolve(def));
    return ns == null ? dns == null : ns.equals(dns);
  }
}
