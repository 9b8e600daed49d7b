package oracle.jdeveloper.webapp.taglib.model;

import org.w3c.dom.Element;

/**
 * A tag (a tag handler class) of a tag library.
 */
public class Tag extends DescribedElement
{
  public Tag(Element element)
  {
    super(element);
  }

  public String getName()
  {
    return childText("name");
  }

  /**
   * @return the tag handler class ("tagclass" in 1.1 descriptors)
   */
  public String getTagClass()
  {
    // tag-class wins over tagclass when a descriptor holds both.
    return childText("tag-class", "tagclass");
  }

  /**
   * @return the TagExtraInfo class ("teiclass" in 1.1 descriptors)
   */
  public String getTeiClass()
  {
    return childText("tei-class", "teiclass");
  }

  /**
   * @return the body content (empty, JSP, scriptless, tagdependent), or null
   */
  public String getBodyContent()
  {
    // bodycontent is the 1.1 name of the element.
    return childText("body-content", "bodycontent");
  }

  /**
   * @return the text of the dynamic-attributes element, or null
   */
  public String getDynamicAttributes()
  {
    return childText("dynamic-attributes");
  }

  public String getExample()
  {
    return childText("example");
  }

  public ElementList getAttributes()
  {
    // A new list is built on each call, in document order.
    ElementList<Attribute> list = new ElementList<Attribute>();
    for (Element e : children("attribute"))
      list.add(new Attribute(e));
    return list;
  }

  /**
   * @return the attribute with the name, or null
   */
  public Attribute getAttribute(String name)
  {
    // Linear scan. For duplicate names the first in document order wins.
    for (Object o : getAttributes())
    {
      Attribute a = (Attribute) o;
      // A null name throws NullPointerException. Attributes without a name never match.
      if (name.equals(a.getName()))
        return a;
    }
    return null;
  }

  public ElementList getVariables()
  {
    ElementList<Variable> list = new ElementList<Variable>();
    for (Element e : children("variable"))
      list.add(new Variable(e));
    return list;
  }
}
