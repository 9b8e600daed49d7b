// Stand-in for the IDE's code editor.
package oracle.ide.ceditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.ceditor.JDevXmlCodeEditorGui;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.javascript.editor.peek.JavaScriptEditorPeekPlugin;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.ide.peek.Peek;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.highlight.HighlightStyle;
import oracle.javatools.editor.insight.InsightProvider;
import oracle.javatools.editor.language.NumberRange;
import oracle.javatools.editor.plugins.EditorPlugin;

// A text editor whose editor pane edits its node's text buffer, with the plugins installed that the
// registered factories, the XML context's code-editor GUI and the node's insight give.
public class CodeEditor extends Editor
{
  public static final String TYPE_HTML = "html";
  public static final String TYPE_JSP = "jsp";
  public static final String TYPE_XML = "xml";

  private static final Map<Class, String> NODE_TYPES = new LinkedHashMap<Class, String>();
  private static final List<EditorPluginsFactory> FACTORIES = new ArrayList<EditorPluginsFactory>();
  private static final Map<String, HighlightStyle> STYLES = new LinkedHashMap<String, HighlightStyle>();
  private static final Map<BasicEditorPane, CodeEditor> EDITORS =
    Collections.synchronizedMap(new WeakHashMap<BasicEditorPane, CodeEditor>());

  private final BasicEditorPane _pane = new BasicEditorPane();
  private final JTextComponent _text;
  private final JPanel _gui = new JPanel(new BorderLayout());
  private Component _bottomMargin;
  private String _documentType;
  private TextNode _bufferNode;
  private List _plugins = new ArrayList();
  private InsightProvider _insight;

  public CodeEditor()
  {
    _text = _pane;
    _gui.add(new JScrollPane(_text), BorderLayout.CENTER);
    EDITORS.put(_pane, this);
  }

  // Registers the document type the code editor uses for nodes of the class.
  public static void registerNodeType(Class nodeClass, String documentType)
  {
    synchronized (NODE_TYPES)
    {
      NODE_TYPES.put(nodeClass, documentType);
    }
  }

  // The document type registered for the node class or its nearest registered supertype, or null.
  public static String getNodeType(Class nodeClass)
  {
    synchronized (NODE_TYPES)
    {
      for (Class c = nodeClass; c != null; c = c.getSuperclass())
      {
        String type = NODE_TYPES.get(c);
        if (type != null)
        {
          return type;
        }
      }
      return null;
    }
  }

  public static void registerFactory(EditorPluginsFactory factory)
  {
    synchronized (FACTORIES)
    {
      if (!FACTORIES.contains(factory))
      {
        FACTORIES.add(factory);
      }
    }
  }

  public static List<EditorPluginsFactory> getFactories()
  {
    synchronized (FACTORIES)
    {
      return new ArrayList<EditorPluginsFactory>(FACTORIES);
    }
  }

  // The code editor showing the pane, or null.
  public static CodeEditor getCodeEditor(BasicEditorPane pane)
  {
    return pane == null ? null : EDITORS.get(pane);
  }

  // The context of the code editor showing the pane, or null.
  public static Context getContext(BasicEditorPane pane)
  {
    CodeEditor editor = getCodeEditor(pane);
    return editor != null ? editor.getContext() : null;
  }

  // Makes the highlight style and keeps it under its id.
  public static HighlightStyle createHighlightStyle(String id, String name, int priority,
                                                    Color foreground, Color background,
                                                    int fontStyle, int underlineStyle,
                                                    Color underlineColor)
  {
    HighlightStyle style = new HighlightStyle(id, name, priority, foreground, background, fontStyle,
                                              underlineStyle, underlineColor);
    synchronized (STYLES)
    {
      STYLES.put(id, style);
    }
    return style;
  }

  // The highlight style made under the id, or null.
  public static HighlightStyle getHighlightStyle(String id)
  {
    synchronized (STYLES)
    {
      return STYLES.get(id);
    }
  }

  public void setContext(Context context)
  {
    super.setContext(context);
    Node node = context != null ? context.getNode() : null;
    _documentType = node != null ? getNodeType(node.getClass()) : null;
    releaseBuffer();
    if (node instanceof TextNode)
    {
      // The pane edits the node's own text buffer.
      TextNode textNode = (TextNode) node;
      TextBuffer buffer = textNode.acquireTextBuffer();
      if (buffer != null)
      {
        _bufferNode = textNode;
        _pane.setDocument(new BasicDocument(fileType(textNode), buffer));
      }
    }
    if (_bufferNode == null)
    {
      _text.setText("");
    }
    _text.setCaretPosition(0);
    deinstallPlugins();
    List plugins = new ArrayList();
    _insight = null;
    if (context != null)
    {
      for (EditorPluginsFactory f : getFactories())
      {
        List list = f.createPlugins(context);
        if (list != null)
        {
          plugins.addAll(list);
        }
      }
      // An XML document's editor also gets its XML context's code-editor GUI plugins and the
      // node's completion insight.
      JDevXmlContext xmlContext = node instanceof XMLSourceNode ? JDevXmlContext.getXmlContext(context) : null;
      if (xmlContext != null)
      {
        XmlGui gui = xmlContext.getGui(XmlUsage.XML_CODE_EDITOR);
        if (gui instanceof JDevXmlCodeEditorGui)
        {
          xmlContext.acquireActiveGui(gui);
          List list = ((JDevXmlCodeEditorGui) gui).createEditorPlugins();
          if (list != null)
          {
            plugins.addAll(list);
          }
        }
        _insight = ((XMLSourceNode) node).createInsightProvider(xmlContext);
        if (_insight instanceof EditorPlugin)
        {
          plugins.add(_insight);
        }
      }
    }
    _plugins = plugins;
    for (Object p : plugins)
    {
      if (p instanceof EditorPlugin)
      {
        _pane.installPlugin((EditorPlugin) p);
      }
    }
  }

  // A hover with the peek key at the offset: the first installed peek plugin that takes this editor
  // and finds something to peek there gives the peek, shown over the rectangle of that range; null
  // when none does.
  public Peek peek(int offset) throws javax.swing.text.BadLocationException
  {
    for (Object p : _plugins)
    {
      if (p instanceof JavaScriptEditorPeekPlugin && ((JavaScriptEditorPeekPlugin) p).installPeekableEditor(_pane))
      {
        JavaScriptEditorPeekPlugin plugin = (JavaScriptEditorPeekPlugin) p;
        NumberRange range = plugin.getRectangleOffsets(_pane, offset);
        if (range == null)
        {
          continue;
        }
        Rectangle rectangle = _pane.modelToView(range.getStart());
        Rectangle end = _pane.modelToView(range.getEnd());
        if (rectangle != null && end != null)
        {
          rectangle = rectangle.union(end);
        }
        Peek peek = plugin.getPeek(_pane, offset, rectangle);
        if (peek != null)
        {
          peek.showPeek(_pane.getRootPane() != null ? _pane.getRootPane().getLayeredPane() : null);
          return peek;
        }
      }
    }
    return null;
  }

  // The plugins the registered factories and the XML context's GUI made for this editor's context.
  public List getPlugins()
  {
    return new ArrayList(_plugins);
  }

  // The completion insight the node made for this editor, or null.
  public InsightProvider getInsightProvider()
  {
    return _insight;
  }

  private void deinstallPlugins()
  {
    for (Object p : _plugins)
    {
      if (p instanceof EditorPlugin)
      {
        _pane.deinstallPlugin((EditorPlugin) p);
      }
    }
    _plugins = new ArrayList();
  }

  public Component getGUI()
  {
    return _gui;
  }

  public BasicEditorPane getFocusedEditorPane()
  {
    return _pane;
  }

  // The text the editor shows.
  public String getText()
  {
    return _text.getText();
  }

  public int getCaretPosition()
  {
    return _text.getCaretPosition();
  }

  public void setCaretPosition(int offset)
  {
    _text.setCaretPosition(clamp(offset));
  }

  public int getSelectionStart()
  {
    return _text.getSelectionStart();
  }

  public int getSelectionEnd()
  {
    return _text.getSelectionEnd();
  }

  public void setSelectionStart(int offset)
  {
    _text.setSelectionStart(clamp(offset));
  }

  public void setSelectionEnd(int offset)
  {
    _text.setSelectionEnd(clamp(offset));
  }

  public String getSelectedText()
  {
    return _text.getSelectedText();
  }

  // A component shown below the text, or none.
  public void setFixedBottomMarginComponent(Component component)
  {
    if (_bottomMargin != null)
    {
      _gui.remove(_bottomMargin);
    }
    _bottomMargin = component;
    if (component != null)
    {
      _gui.add(component, BorderLayout.SOUTH);
    }
    _gui.revalidate();
  }

  public Component getFixedBottomMarginComponent()
  {
    return _bottomMargin;
  }

  public void changeDocumentType(String documentType)
  {
    _documentType = documentType;
  }

  public String getDocumentType()
  {
    return _documentType;
  }

  public void close()
  {
    EDITORS.remove(_pane);
    deinstallPlugins();
    releaseBuffer();
    super.close();
  }

  private void releaseBuffer()
  {
    if (_bufferNode != null)
    {
      _bufferNode.releaseTextBuffer();
      _bufferNode = null;
    }
  }

  // The file type of the node's text: its file name's extension.
  private static String fileType(TextNode node)
  {
    URL url = node.getURL();
    String path = url != null ? url.getPath() : "";
    int dot = path.lastIndexOf('.');
    return dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
  }

  private int clamp(int offset)
  {
    return Math.max(0, Math.min(offset, _text.getDocument().getLength()));
  }
}
