package oracle.jdevimpl.webapp.html;

import java.net.URL;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ide.model.Project;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegate;

/**
 * An HTML source node for XHTML documents (.xhtml): the same HTML node, written in XML syntax.
 * Its document is scanned and checked as XML (see XHtmlXMLSourceNodeDelegate), and its encoding
 * is read from the XML declaration before any meta charset.
 */
public class XHtmlSourceNode extends HtmlSourceNode
{
  public static final String EXT = ".xhtml";

  /** The encoding pseudo-attribute of an XML declaration at the very start of the text. */
  private static final Pattern XML_DECL_ENCODING =
    Pattern.compile("^\\s*<\\?xml\\s[^>]*?encoding\\s*=\\s*[\"']([A-Za-z][A-Za-z0-9._\\-]*)[\"']");

  public XHtmlSourceNode()
  {
    this(null);
  }

  public XHtmlSourceNode(URL url)
  {
    super(url);
    // Unprefixed elements default to the XHTML namespace.
    setDefaultContentNamespace("http://www.w3.org/1999/xhtml");
  }

  @Override
  protected XMLSourceNodeDelegate createDefaultXMLSourceNodeDelegate()
  {
    return new XHtmlXMLSourceNodeDelegate(this);
  }

  /** XHTML is always written in XML syntax. */
  @Override
  public boolean isXmlSyntax(Project p)
  {
    return true;
  }

  /**
   * The encoding named by the XML declaration; without one, the meta charset or the IDE's
   * encoding as for any HTML node.
   */
  @Override
  protected String getEncoding(char[] buf)
  {
    if (buf != null && buf.length > 0)
    {
      int len = 0;
      // a short read leaves '\0' after the text
      while (len < buf.length && buf[len] != '\0')
        len++;
      // Only the first 1024 chars are searched for the declaration.
      Matcher m = XML_DECL_ENCODING.matcher(new String(buf, 0, Math.min(len, 1024)));
      if (m.find())
        return m.group(1);
    }
    return super.getEncoding(buf);
  }
}
