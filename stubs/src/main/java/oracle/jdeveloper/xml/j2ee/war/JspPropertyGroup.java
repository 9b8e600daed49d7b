// Stand-in for the IDE's web.xml jsp-property-group element.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class JspPropertyGroup
{
  final Element _element;

  JspPropertyGroup(Element element)
  {
    _element = element;
  }

  /** The url-pattern values, as strings. */
  public ElementList getUrlPatterns()
  {
    return BindingIO.textList(_element, "url-pattern");
  }

  public boolean getElIgnoredAsBoolean()
  {
    return bool("el-ignored");
  }

  public boolean getScriptingInvalidAsBoolean()
  {
    return bool("scripting-invalid");
  }

  /** The is-xml value as written, or null when it is not set. */
  public String getIsXml()
  {
    return BindingIO.tokenizeString(BindingIO.childText(_element, "is-xml"));
  }

  public boolean getIsXmlAsBoolean()
  {
    return bool("is-xml");
  }

  public String getPageEncoding()
  {
    return BindingIO.tokenizeString(BindingIO.childText(_element, "page-encoding"));
  }

  public ElementList getIncludePreludes()
  {
    return BindingIO.textList(_element, "include-prelude");
  }

  public ElementList getIncludeCodas()
  {
    return BindingIO.textList(_element, "include-coda");
  }

  private boolean bool(String name)
  {
    return "true".equalsIgnoreCase(BindingIO.tokenizeString(BindingIO.childText(_element, name)));
  }
}
