// Stand-in for the IDE's completion insight of documents with EL: inside an EL expression, the
// variables, properties and functions the EL providers offer; elsewhere the XML completion insight
// of the document's XML context, with the text and caret of the editor it is installed on.
package oracle.jdeveloper.el.insight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import javax.swing.tree.TreeNode;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.editor.insight.XMLCompletionInsightProvider;
import oracle.bali.xml.editor.insight.XMLInsightData;
import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.ide.model.Displayable;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.InsightData;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.Property;
import oracle.jdeveloper.el.VariableProvider;
import oracle.jdeveloper.el.tree.PropertyProviderTreeNode;
import oracle.jdeveloper.el.tree.RootTreeNode;

public class ELCompletionInsightProvider extends XMLCompletionInsightProvider
{
  public ELCompletionInsightProvider(XmlContext xmlContext, DocumentScannerFactory factory)
  {
    super(xmlContext, factory);
  }

  /** The text of the editor the insight is installed on, or null. */
  public TextBuffer getTextBuffer()
  {
    BasicEditorPane editor = getEditorPane();
    if (editor != null && editor.getDocument() instanceof BasicDocument)
    {
      return ((BasicDocument) editor.getDocument()).getTextBuffer();
    }
    return null;
  }

  /** The caret offset in the editor the insight is installed on, or 0. */
  public int getCaretPosition()
  {
    BasicEditorPane editor = getEditorPane();
    return editor == null ? 0 : editor.getCaretPosition();
  }

  /** Whether completions come from a smart (type-aware) provider; this stand-in has none. */
  protected boolean usingSmartInsightProvider()
  {
    return false;
  }

  /**
   * Inside an EL expression ("${" or "#{" not yet closed before the caret): the names the EL
   * providers offer for the path before the caret, starting with what is typed of its last name;
   * the variables and the functions of the page for the first name (after a prefix, "fn:", the
   * functions whose name starts so), the properties of the path's object after a dot. Elsewhere the XML insight.
   */
  protected InsightData getInsightDataImpl(BasicEditorPane editor, InsightLocation location, int contextType)
  {
    TextBuffer buffer = location != null ? location.getTextBuffer() : null;
    int caret = location != null ? location.getCaretPosition() : 0;
    String before = buffer != null ? buffer.getString(0, caret) : "";
    int open = Math.max(before.lastIndexOf("${"), before.lastIndexOf("#{"));
    if (open < 0 || before.indexOf('}', open) >= 0 || !(getXmlContext() instanceof JDevXmlContext))
    {
      return super.getInsightDataImpl(editor, location, contextType);
    }
    ELType type = before.charAt(open) == '#' ? ELType.JSF : ELType.JSP;
    String expression = before.substring(open + 2);
    int start = expression.length();
    while (start > 0 && (Character.isJavaIdentifierPart(expression.charAt(start - 1)) || expression.charAt(start - 1) == '.'))
    {
      start--;
    }
    List<String> path = new ArrayList<String>(Arrays.asList(expression.substring(start).split("\\.", -1)));
    String prefix = path.remove(path.size() - 1);
    // After a function's prefix ("fn:len") the typed text is the start of a function's name.
    boolean function = start > 0 && expression.charAt(start - 1) == ':';
    Context context = ((JDevXmlContext) getXmlContext()).createContext();
    Object node = getXmlContext().getModel().getNodeAtTextOffset(caret);
    TreeSet names = new TreeSet();
    if (path.isEmpty())
    {
      RootTreeNode root = new RootTreeNode(context, node, type);
      for (int i = 0; i < root.getChildCount(); i++)
      {
        TreeNode child = root.getChildAt(i);
        if (child instanceof PropertyProviderTreeNode)
        {
          if (function)
            continue;
          VariableProvider provider = ((PropertyProviderTreeNode) child).getVariableProvider();
          addNames(names, provider.getVariables(context, node, type), prefix);
        }
        else
        {
          addLeaves(names, child, prefix, function);
        }
      }
    }
    else
    {
      for (VariableProvider provider : ELManager.getELManager().getVariableProviders(context, node, type))
      {
        addNames(names, provider.getProperties(context, node, type, path), prefix);
      }
    }
    XMLInsightData data = new XMLInsightData(this, location)
    {
      {
        setDataList(names);
      }
    };
    return names.isEmpty() ? null : data;
  }

  private static void addNames(TreeSet names, java.util.Set properties, String prefix)
  {
    for (Object property : properties)
    {
      String name = property instanceof Property ? ((Property) property).getShortLabel() : String.valueOf(property);
      if (name != null && name.startsWith(prefix))
      {
        names.add(name);
      }
    }
  }

  /**
   * The labels of the leaves below a node of the EL tree (the functions of a tag library) that start
   * with PREFIX, or, BY_NAME, whose function name ("length" of "int length(java.lang.Object)") does.
   */
  private static void addLeaves(TreeSet names, TreeNode node, String prefix, boolean byName)
  {
    if (node.getChildCount() == 0 && node instanceof oracle.jdeveloper.el.tree.AbstractELProvidersTreeNode)
    {
      Displayable displayable = ((oracle.jdeveloper.el.tree.AbstractELProvidersTreeNode) node).getDisplayable();
      String name = displayable != null ? displayable.getShortLabel() : null;
      int paren = name != null && byName ? name.indexOf('(') : -1;
      String matched = paren > 0 ? name.substring(name.lastIndexOf(' ', paren) + 1, paren) : name;
      if (matched != null && matched.startsWith(prefix))
      {
        names.add(name);
      }
    }
    for (int i = 0; i < node.getChildCount(); i++)
    {
      addLeaves(names, node.getChildAt(i), prefix, byName);
    }
  }
}
