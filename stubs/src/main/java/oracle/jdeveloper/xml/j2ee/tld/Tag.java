// Stand-in for the IDE's TLD tag element.
package oracle.jdeveloper.xml.j2ee.tld;

import java.util.Arrays;
import java.util.List;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.BindingIO;
import oracle.jdeveloper.xml.j2ee.Icon;

import org.w3c.dom.Element;

public class Tag
{
  private static final List<String> ORDER_11 = Arrays.asList(
    "name", "tagclass", "teiclass", "bodycontent", "info", "attribute");
  private static final List<String> ORDER_12 = Arrays.asList(
    "name", "tag-class", "tei-class", "body-content", "display-name", "small-icon", "large-icon",
    "description", "example", "variable", "attribute");
  private static final List<String> ORDER_20 = Arrays.asList(
    "description", "display-name", "icon", "name", "tag-class", "tei-class", "body-content",
    "variable", "attribute", "dynamic-attributes", "example", "tag-extension");

  final Element _element;

  Tag(Element element)
  {
    _element = element;
  }

  private void set(String name, String value)
  {
    Taglib.set(_element, name, ORDER_11, ORDER_12, ORDER_20, value);
  }

  public String getName()
  {
    return Taglib.get(_element, "name");
  }

  public void setName(String name)
  {
    set("name", name);
  }

  public String getTagClass()
  {
    return Taglib.get(_element, "tag-class");
  }

  public void setTagClass(String tagClass)
  {
    set("tag-class", tagClass);
  }

  public String getTeiClass()
  {
    return Taglib.get(_element, "tei-class");
  }

  public void setTeiClass(String teiClass)
  {
    set("tei-class", teiClass);
  }

  public void setBodyContent(String bodyContent)
  {
    set("body-content", bodyContent);
  }

  public void setDisplayName(String displayName)
  {
    set("display-name", displayName);
  }

  public void setSmallIcon(String smallIcon)
  {
    set("small-icon", smallIcon);
  }

  public void setLargeIcon(String largeIcon)
  {
    set("large-icon", largeIcon);
  }

  public void setDescription(String description)
  {
    set("description", description);
  }

  public void setExample(String example)
  {
    set("example", example);
  }

  public Icon createIcon()
  {
    return new TldIcon(BindingIO.createElement(_element, "icon"));
  }

  public void setIcon(Icon icon)
  {
    Element e = icon == null ? null : ((TldIcon) icon).element();
    for (Element old : BindingIO.children(_element, "icon"))
    {
      if (old != e)
      {
        _element.removeChild(old);
      }
    }
    if (e != null && e.getParentNode() != _element)
    {
      BindingIO.insertOrdered(_element, e, ORDER_20);
    }
  }

  public ElementList getAttributes()
  {
    return BindingIO.elementList(_element, "attribute", Attribute::new,
                                 o -> ((Attribute) o)._element);
  }

  public Attribute createAttribute()
  {
    return new Attribute(BindingIO.createElement(_element, "attribute"));
  }

  // an icon element of a TLD
  static final class TldIcon extends Icon
  {
    TldIcon(Element element)
    {
      super(element);
    }

    Element element()
    {
      return _element;
    }
  }
}
