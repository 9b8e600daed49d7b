// Stand-in for the embedded browser's HTML pilot: it holds the document and container it is handed,
// and the DOM listeners added to it.
package ice.pilots.html4;

import ice.storm.Viewport;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.events.EventListener;

public class ThePilot
{
  private final Viewport _viewport;
  private Document _document;
  private Container _container;
  private String _selectedText;
  private final List<Object[]> _listeners = new ArrayList<Object[]>();

  public ThePilot(Viewport viewport)
  {
    _viewport = viewport;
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
    return _selectedText;
  }

  public void setSelectedText(String text)
  {
    _selectedText = text;
  }

  public void addPersistentDOMEventListener(String type, EventListener listener, boolean useCapture)
  {
    _listeners.add(new Object[] { type, listener, Boolean.valueOf(useCapture) });
  }
}
