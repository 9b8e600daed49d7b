// Stand-in for the IDE's code templates: the registered contexts and variable processors, the templates, and their expansion at the caret.
package oracle.ide.ceditor.template;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.javatools.buffer.TextBuffer;

import org.w3c.dom.Element;

/**
 * A template has a shortcut, the context it applies in (the class name of a registered context
 * recognizer), a description, its variables and its code. In the code "$name$" stands for a
 * variable and "$end$" for where the caret goes. A variable with a processor (the class name of a
 * registered variable processor) takes the value the processor completes, with the variable's
 * parameter; another takes its default, else its name. The editor's Expand Template command
 * expands the shortcut before the caret. Besides the templates of the manifest, the
 * user's own are read from code-templates.xml in the IDE's system directory.
 */
public final class CodeTemplateManager
{
  private static final Map<String, ContextRecognizer> CONTEXTS = new LinkedHashMap<String, ContextRecognizer>();
  private static final Map<String, AbstractVariableProcessor> PROCESSORS =
    new LinkedHashMap<String, AbstractVariableProcessor>();
  private static final List<Element> TEMPLATES = new ArrayList<Element>();

  static
  {
    // The code editor's Expand Template command
    IdeAction.get(Ide.findOrCreateCmdID("CodeEditor.EXPAND_TEMPLATE"), null, "Expand Template").addController(new Controller()
    {
      public boolean handleEvent(IdeAction action, Context context)
      {
        try
        {
          expand(context);
        }
        catch (Exception e)
        {
          System.out.println("expand template failed: " + e);
        }
        return true;
      }

      public boolean update(IdeAction action, Context context)
      {
        action.setEnabled(context != null && context.getView() instanceof CodeEditor);
        return true;
      }
    });
  }

  private CodeTemplateManager()
  {
  }

  /** Registers the contexts, variable processors and templates of a code-template element. */
  public static synchronized void register(Element element) throws Exception
  {
    for (org.w3c.dom.Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE)
        continue;
      String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
      String text = n.getTextContent().trim();
      if (name.equals("context-recognizer"))
        CONTEXTS.put(text, (ContextRecognizer) Class.forName(text).getDeclaredConstructor().newInstance());
      else if (name.equals("variable-processor"))
        PROCESSORS.put(text, (AbstractVariableProcessor) Class.forName(text).getDeclaredConstructor().newInstance());
      else if (name.equals("template"))
        TEMPLATES.add((Element) n);
    }
  }

  public static synchronized List<String> getContextRecognizers()
  {
    return new ArrayList<String>(CONTEXTS.keySet());
  }

  public static synchronized List<String> getVariableProcessors()
  {
    return new ArrayList<String>(PROCESSORS.keySet());
  }

  /** The shortcuts of the templates whose context holds in the context. */
  public static synchronized List<String> getTemplates(Context context) throws Exception
  {
    List<String> shortcuts = new ArrayList<String>();
    for (Element template : templates())
    {
      ContextRecognizer recognizer = CONTEXTS.get(template.getAttribute("context"));
      if (recognizer != null && recognizer.matches(context))
        shortcuts.add(template.getAttribute("shortcut"));
    }
    return shortcuts;
  }

  /**
   * The editor's Expand Template: lists the templates that hold at the caret of the context's code
   * editor; when the word before the caret is the shortcut of one of them, replaces the word with
   * the template's code, its variables filled in. Answers the text inserted, or null.
   */
  public static synchronized String expand(Context context) throws Exception
  {
    List<String> shortcuts = getTemplates(context);
    System.out.println("templates: " + shortcuts);
    Node node = context.getNode();
    if (!(context.getView() instanceof CodeEditor) || !(node instanceof TextNode))
      return null;
    int offset = ((CodeEditor) context.getView()).getCaretPosition();
    TextBuffer buffer = ((TextNode) node).acquireTextBuffer();
    try
    {
      int start = offset;
      while (start > 0 && Character.isLetterOrDigit(buffer.getString(start - 1, 1).charAt(0)))
        start--;
      String shortcut = buffer.getString(start, offset - start);
      Element template = null;
      for (Element t : templates())
        if (shortcuts.contains(shortcut) && shortcut.equals(t.getAttribute("shortcut")) &&
            CONTEXTS.get(t.getAttribute("context")).matches(context))
          template = t;
      if (template == null)
        return null;
      String code = code(template, new InsertionContext(context, start));
      buffer.remove(start, offset - start);
      buffer.insert(start, code.toCharArray());
      System.out.println("expanded " + shortcut + ": " + code);
      return code;
    }
    finally
    {
      ((TextNode) node).releaseTextBuffer();
    }
  }

  /** The template's code with its variables filled in and the caret mark taken out. */
  private static String code(Element template, InsertionContext insertion)
  {
    String code = "";
    Map<String, String> values = new LinkedHashMap<String, String>();
    for (org.w3c.dom.Node n = template.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE)
        continue;
      Element e = (Element) n;
      String name = e.getLocalName() != null ? e.getLocalName() : e.getNodeName();
      if (name.equals("code"))
        code = e.getTextContent();
      else if (name.equals("variable"))
      {
        AbstractVariableProcessor processor = PROCESSORS.get(e.getAttribute("processor"));
        String value = processor != null
          ? processor.complete(new VariableContext(insertion, e.hasAttribute("parameter") ? e.getAttribute("parameter") : null))
          : (e.hasAttribute("default") ? e.getAttribute("default") : e.getAttribute("name"));
        values.put(e.getAttribute("name"), value);
      }
    }
    for (Map.Entry<String, String> v : values.entrySet())
      code = code.replace("$" + v.getKey() + "$", v.getValue());
    return code.replace("$end$", "");
  }

  /** The templates of the manifest, then the user's, as they are now in the system directory. */
  private static List<Element> templates() throws Exception
  {
    List<Element> templates = new ArrayList<Element>(TEMPLATES);
    File file = new File(Ide.getSystemDirectory(), "code-templates.xml");
    if (file.exists())
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      Element user = factory.newDocumentBuilder().parse(file).getDocumentElement();
      for (org.w3c.dom.Node n = user.getFirstChild(); n != null; n = n.getNextSibling())
        if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && "template".equals(n.getLocalName()))
          templates.add((Element) n);
    }
    return templates;
  }
}
