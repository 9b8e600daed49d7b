// Stand-in for the IDE's TLD model: the taglib element of a tag library descriptor.
package oracle.jdeveloper.xml.j2ee.tld;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.BindingIO;
import oracle.jdeveloper.xml.j2ee.Icon;

import org.w3c.dom.Element;

public class Taglib
{
  // element order of the 1.1 DTD, the 1.2 DTD and the 2.x schemas
  private static final List<String> ORDER_11 = Arrays.asList(
    "tlibversion", "jspversion", "shortname", "uri", "info", "tag");
  private static final List<String> ORDER_12 = Arrays.asList(
    "tlib-version", "jsp-version", "short-name", "uri", "display-name", "small-icon", "large-icon",
    "description", "validator", "listener", "tag");
  private static final List<String> ORDER_20 = Arrays.asList(
    "description", "display-name", "icon", "tlib-version", "short-name", "uri", "validator",
    "listener", "tag", "tag-file", "function", "taglib-extension");

  // the 1.1 DTD's names for the later names
  private static final Map<String, String> NAMES_11 = new HashMap<String, String>();
  static
  {
    NAMES_11.put("tlib-version", "tlibversion");
    NAMES_11.put("jsp-version", "jspversion");
    NAMES_11.put("short-name", "shortname");
    NAMES_11.put("description", "info");
    NAMES_11.put("tag-class", "tagclass");
    NAMES_11.put("tei-class", "teiclass");
    NAMES_11.put("body-content", "bodycontent");
  }

  final Element _element;

  Taglib(Element element)
  {
    _element = element;
  }

  // 11, 12 or 20, from the descriptor's DTD or namespace
  static int version(Element e)
  {
    Element root = e.getOwnerDocument().getDocumentElement();
    if (root.getNamespaceURI() != null)
    {
      return 20;
    }
    org.w3c.dom.DocumentType doctype = e.getOwnerDocument().getDoctype();
    if (doctype != null && doctype.getSystemId() != null && doctype.getSystemId().contains("1_1"))
    {
      return 11;
    }
    return 12;
  }

  static String name(Element e, String name)
  {
    if (version(e) == 11 && NAMES_11.containsKey(name))
    {
      return NAMES_11.get(name);
    }
    return name;
  }

  static String get(Element e, String name)
  {
    return BindingIO.childText(e, name(e, name));
  }

  static void set(Element e, String name, List<String> order11, List<String> order12,
                  List<String> order20, String value)
  {
    int v = version(e);
    List<String> order = v == 11 ? order11 : v == 12 ? order12 : order20;
    BindingIO.setChildText(e, name(e, name), value, order);
  }

  private void set(String name, String value)
  {
    set(_element, name, ORDER_11, ORDER_12, ORDER_20, value);
  }

  private void insert(Element child)
  {
    int v = version(_element);
    BindingIO.insertOrdered(_element, child, v == 11 ? ORDER_11 : v == 12 ? ORDER_12 : ORDER_20);
  }

  public ElementList getTags()
  {
    return BindingIO.elementList(_element, "tag", Tag::new, o -> ((Tag) o)._element);
  }

  public Tag createTag()
  {
    return new Tag(BindingIO.createElement(_element, "tag"));
  }

  public ElementList getTagFiles()
  {
    return BindingIO.elementList(_element, "tag-file", TagFile::new, o -> ((TagFile) o)._element);
  }

  public TagFile createTagFile()
  {
    return new TagFile(BindingIO.createElement(_element, "tag-file"));
  }

  public String getJspVersion()
  {
    return get(_element, "jsp-version");
  }

  public void setJspVersion(String jspVersion)
  {
    set("jsp-version", jspVersion);
  }

  public void setTlibVersion(String tlibVersion)
  {
    set("tlib-version", tlibVersion);
  }

  public void setShortName(String shortName)
  {
    set("short-name", shortName);
  }

  public void setUri(String uri)
  {
    set("uri", uri);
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

  public Icon createIcon()
  {
    return new Tag.TldIcon(BindingIO.createElement(_element, "icon"));
  }

  public void setIcon(Icon icon)
  {
    Element e = icon == null ? null : ((Tag.TldIcon) icon).element();
    for (Element old : BindingIO.children(_element, "icon"))
    {
      if (old != e)
      {
        _element.removeChild(old);
      }
    }
    if (e != null && e.getParentNode() != _element)
    {
      insert(e);
    }
  }

  public Validator createValidator()
  {
    return new Validator(BindingIO.createElement(_element, "validator"));
  }

  public void setValidator(Validator validator)
  {
    Element e = validator == null ? null : validator._element;
    for (Element old : BindingIO.children(_element, "validator"))
    {
      if (old != e)
      {
        _element.removeChild(old);
      }
    }
    if (e != null && e.getParentNode() != _element)
    {
      insert(e);
    }
  }
}
