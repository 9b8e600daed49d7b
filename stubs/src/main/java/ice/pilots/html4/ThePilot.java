// Stand-in for the embedded browser's HTML pilot: it renders the content it is handed with the JDK's
// HTML renderer (JEditorPane) in its container, and holds the document and the DOM listeners.
package ice.pilots.html4;

import ice.storm.ContentLoader;
import ice.storm.Viewport;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.events.EventListener;

public class ThePilot
{
  private final Viewport _viewport;
  private Document _document;
  private Container _container;
  private String _selectedText;
  private final JEditorPane _pane = new JEditorPane();
  private final List<Object[]> _listeners = new ArrayList<Object[]>();

  public ThePilot(Viewport viewport)
  {
    _viewport = viewport;
    _pane.setEditable(false);
    _pane.setContentType("text/html");
  }

  public Viewport getPilotViewport()
  {
    return _viewport;
  }

  public Document getDocument()
  {
    return _document;
  }

  public void setDocument(Document document)
  {
    _document = document;
  }

  public Container getViewportContainer()
  {
    return _container;
  }

  public void setViewportContainer(Container container)
  {
    _container = container;
  }

  public String getSelectedText()
  {
    return _selectedText != null ? _selectedText : _pane.getSelectedText();
  }

  public void setSelectedText(String text)
  {
    _selectedText = text;
  }

  public void addPersistentDOMEventListener(String type, EventListener listener, boolean useCapture)
  {
    // Listeners are only stored here, and this stub never dispatches any DOM event to them. A
    // browser engine delivers events of the given type to its registered listeners.
    _listeners.add(new Object[] { type, listener, Boolean.valueOf(useCapture) });
  }

  /** The renderer showing the content. */
  public JEditorPane getRenderer()
  {
    return _pane;
  }

  /** The text the renderer shows. */
  public String getShownText()
  {
    try
    {
      return _pane.getDocument().getText(0, _pane.getDocument().getLength());
    }
    catch (BadLocationException e)
    {
      return "";
    }
  }

  /**
   * Reads the loader's content (its stream, else its URL), shows it in the renderer within the
   * viewport's container, and makes the rendered element tree the pilot's document.
   */
  public void render(ContentLoader loader)
  {
    String html = "";
    try
    {
      InputStream in = loader.getInputStream() != null ? loader.getInputStream() : loader.getURL().openStream();
      try
      {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        html = out.toString("UTF-8");
      }
      finally
      {
        in.close();
      }
    }
    catch (Exception e)
    {
      System.out.println("browser: cannot load " + loader.getURL() + ": " + e);
    }
    HTMLDocument doc = (HTMLDocument) _pane.getEditorKit().createDefaultDocument();
    doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
    doc.setBase(loader.getBase() != null ? loader.getBase() : loader.getURL());
    _pane.setDocument(doc);
    _pane.setText(html);
    if (_container != null && _container.getComponentCount() == 0)
    {
      _container.setLayout(new BorderLayout());
      _container.add(new JScrollPane(_pane), BorderLayout.CENTER);
    }
    _document = toDocument((HTMLDocument) _pane.getDocument(), loader.getURL() != null ? loader.getURL().toString() : null);
    System.out.println("browser shows " + loader.getURL() + ":\n" + getShownText().trim());
  }

  // The rendered element tree as a DOM document that knows its URL (links are <a> elements).
  private static Document toDocument(HTMLDocument html, final String url)
  {
    try
    {
      final Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      copy(html, html.getDefaultRootElement(), dom, dom);
      return (Document) Proxy.newProxyInstance(ThePilot.class.getClassLoader(), new Class[] { DDocument.class },
        (proxy, method, args) -> {
          if ("getURL".equals(method.getName()) && method.getParameterCount() == 0)
            return url;
          try
          {
            return method.invoke(dom, args);
          }
          catch (InvocationTargetException e)
          {
            throw e.getCause();
          }
        });
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static void copy(HTMLDocument html, javax.swing.text.Element from, org.w3c.dom.Node to, Document dom)
    throws BadLocationException
  {
    AttributeSet attrs = from.getAttributes();
    Object name = attrs.getAttribute(StyleConstants.NameAttribute);
    if (name == HTML.Tag.CONTENT)
    {
      String text = html.getText(from.getStartOffset(), from.getEndOffset() - from.getStartOffset());
      Object a = attrs.getAttribute(HTML.Tag.A);
      if (a instanceof AttributeSet)
      {
        Element link = dom.createElement("a");
        setAttributes(link, (AttributeSet) a);
        link.appendChild(dom.createTextNode(text));
        to.appendChild(link);
      }
      else
      {
        to.appendChild(dom.createTextNode(text));
      }
      return;
    }
    org.w3c.dom.Node parent = to;
    if (name instanceof HTML.Tag && name != HTML.Tag.IMPLIED && (to != dom || dom.getDocumentElement() == null))
    {
      Element e = dom.createElement(name.toString());
      setAttributes(e, attrs);
      to.appendChild(e);
      parent = e;
    }
    for (int i = 0; i < from.getElementCount(); i++)
    {
      copy(html, from.getElement(i), parent, dom);
    }
  }

  private static void setAttributes(Element e, AttributeSet attrs)
  {
    for (Enumeration<?> names = attrs.getAttributeNames(); names.hasMoreElements();)
    {
      Object key = names.nextElement();
      if (key instanceof HTML.Attribute)
      {
        e.setAttribute(key.toString(), String.valueOf(attrs.getAttribute(key)));
      }
    }
  }
}
