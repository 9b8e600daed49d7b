// Stand-in for the IDE's visual editor of an XML document: an IDE editor showing the GUI of one
// XML usage of the XML context of its node.
package oracle.bali.xml.gui.jdev;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.swing.ComponentXmlGui;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.model.Node;
import oracle.ide.model.Observer;
import oracle.ide.model.UpdateMessage;

public class StandardXmlVisualEditor extends Editor implements Observer
{
  protected StandardXmlVisualEditor(XmlUsage usage)
  {
    _usage = usage;
  }

  public XmlUsage getXmlUsage()
  {
    return _usage;
  }

  public Context getContext()
  {
    return _context;
  }

  /**
   * Keeps a copy of the context (with this editor as its view) and switches to the XML context of
   * its node.
   */
  public void setContext(Context ideContext)
  {
    Context context = ideContext == null ? null : new Context(ideContext);
    if (context != null)
      context.setView(this);
    _context = context;
    JDevXmlContext newXmlContext = JDevXmlContext.getXmlContext(ideContext);
    JDevXmlContext oldXmlContext = _xmlContext;
    if (newXmlContext != oldXmlContext)
    {
      _xmlContext = newXmlContext;
      handleXmlContextChange(oldXmlContext, newXmlContext);
    }
  }

  public JDevXmlContext getCurrentXmlContext()
  {
    return _xmlContext;
  }

  public XmlGui getCurrentXmlGui()
  {
    return _xmlContext == null ? null : _xmlContext.getGui(_usage);
  }

  /**
   * The old context's GUI of this usage stops being its active GUI.
   */
  protected void handleXmlContextChange(JDevXmlContext oldXmlContext, JDevXmlContext newXmlContext)
  {
    if (oldXmlContext != null)
    {
      XmlGui oldGui = oldXmlContext.getExistingGui(_usage);
      if (oldGui != null)
      {
        oldXmlContext.releaseActiveGui(oldGui);
        oldGui.hidden();
      }
    }
  }

  /**
   * The component of the current XML GUI, or null.
   */
  public Component getGUI()
  {
    XmlGui gui = getCurrentXmlGui();
    return gui instanceof ComponentXmlGui ? ((ComponentXmlGui)gui).getComponent() : null;
  }

  public Component getDefaultFocusComponent()
  {
    return getGUI();
  }

  public void setEditorAttribute(String name, Object value)
  {
    _attributes.put(name, value);
  }

  public Object getEditorAttribute(String name)
  {
    return _attributes.get(name);
  }

  public void open()
  {
  }

  public void close()
  {
    XmlGui gui = _xmlContext == null ? null : _xmlContext.getExistingGui(_usage);
    if (gui != null)
    {
      _xmlContext.releaseActiveGui(gui);
      gui.hidden();
    }
  }

  public void activate()
  {
    XmlGui gui = getCurrentXmlGui();
    if (gui != null)
    {
      _xmlContext.acquireActiveGui(gui);
      gui.activate();
    }
  }

  public void deactivate()
  {
    XmlGui gui = _xmlContext == null ? null : _xmlContext.getExistingGui(_usage);
    if (gui != null)
    {
      gui.deactivate();
      _xmlContext.releaseActiveGui(gui);
    }
  }

  public void editorShown()
  {
    XmlGui gui = getCurrentXmlGui();
    if (gui != null)
      gui.shown();
  }

  public void editorHidden()
  {
    XmlGui gui = _xmlContext == null ? null : _xmlContext.getExistingGui(_usage);
    if (gui != null)
      gui.hidden();
  }

  /**
   * Changes to the node come through the XML model; nothing to do here.
   */
  public void update(Object observed, UpdateMessage change)
  {
  }

  /**
   * An id naming the node and project now shown.
   */
  protected String newId()
  {
    Node node = _context == null ? null : _context.getNode();
    Object project = _context == null ? null : _context.getProject();
    return (node == null ? "" : String.valueOf(node.getURL())) + "|" +
           (project == null ? "" : project.toString()) + "|" + _usage;
  }

  public String getId()
  {
    if (_id == null)
      _id = newId();
    return _id;
  }

  protected void setId(String id)
  {
    _id = id;
  }

  protected Context _context;
  private final XmlUsage _usage;
  private JDevXmlContext _xmlContext;
  private final Map<String, Object> _attributes = new HashMap<String, Object>();
  private String _id;
}
