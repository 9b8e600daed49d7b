package oracle.jdevimpl.webapp.taglib.grammar;

import oracle.bali.xml.grammar.ElementDef;

import org.w3c.dom.Element;

/**
 * The definition of an attribute of a tag implemented by a tag file, as
 * the file's attribute directive gives it (name, required, type,
 * rtexprvalue, description).
 */
public class TldTagFileAttribute extends TldAttribute
{
  /**
   * @param owner the element definition of the tag, or null
   * @param attributeDirective the attribute directive element
   * @throws IllegalArgumentException when the directive has no name
   */
  public TldTagFileAttribute(ElementDef owner, Element attributeDirective)
  {
    // rtexprvalue defaults to true: only an explicit "false", in any case, turns request-time
    // expressions off. A missing directive gives null for every field, so the name check in the
    // superclass applies.
    super(owner, attr(attributeDirective, "name"), isTrue(attr(attributeDirective, "required")),
          attr(attributeDirective, "type"), attr(attributeDirective, "description"),
          !"false".equalsIgnoreCase(attr(attributeDirective, "rtexprvalue")));
    _fragment = isTrue(attr(attributeDirective, "fragment"));
  }

  /**
   * @return whether the attribute is a JSP fragment
   */
  public boolean isFragment()
  {
    return _fragment;
  }

  /**
   * Tries the attribute without a namespace first, then by plain name. An empty value counts as
   * absent and gives null.
   */
  private static String attr(Element e, String name)
  {
    if (e == null)
      return null;
    String v = e.getAttributeNS(null, name);
    if (v == null || v.length() == 0)
      v = e.getAttribute(name);
    return (v == null || v.length() == 0) ? null : v;
  }

  private final boolean _fragment;
}
