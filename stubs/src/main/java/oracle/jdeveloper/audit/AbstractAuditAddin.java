// Stand-in for the IDE's base add-in that registers audit analyzers, and the audit's walk of a document.
package oracle.jdeveloper.audit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.jdeveloper.audit.analyzer.Analyzer;
import oracle.jdeveloper.audit.analyzer.AuditContext;
import oracle.jdeveloper.audit.analyzer.ViolationReport;
import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdevimpl.audit.xml.XmlModelAdapter;

import org.w3c.dom.Document;

public abstract class AbstractAuditAddin
  implements Addin
{
  private static final List<Class> ANALYZERS = new ArrayList<Class>();

  static
  {
    // The IDE's Audit command: audits the context's node and prints each finding
    IdeAction.get(Ide.findOrCreateCmdID("Audit.RUN"), null, "Audit").addController(new Controller()
    {
      public boolean handleEvent(IdeAction action, Context context)
      {
        try
        {
          List<ViolationReport> reports = audit(context);
          for (ViolationReport report : reports)
          {
            System.out.println("audit: " + describe(context, report));
          }
          System.out.println("audit: " + reports.size() + " findings");
        }
        catch (Exception e)
        {
          System.out.println("audit failed: " + e);
        }
        return true;
      }

      public boolean update(IdeAction action, Context context)
      {
        action.setEnabled(context != null && context.getNode() instanceof XMLSourceNode);
        return true;
      }
    });
  }

  public abstract Class[] getAnalyzers();

  public void initialize()
  {
    Class[] analyzers = getAnalyzers();
    if (analyzers != null)
    {
      synchronized (ANALYZERS)
      {
        for (Class analyzer : analyzers)
        {
          if (!ANALYZERS.contains(analyzer))
          {
            ANALYZERS.add(analyzer);
          }
        }
      }
    }
  }

  /** The analyzer classes registered by the audit add-ins initialized so far. */
  public static List<Class> getRegisteredAnalyzers()
  {
    synchronized (ANALYZERS)
    {
      return new ArrayList<Class>(ANALYZERS);
    }
  }

  /**
   * Audits the XML document of the context's node as the IDE's audit does: a new instance of each
   * registered analyzer, with its rules, hears enter and exit for the document and for every node
   * below it, depth first, through its enter / exit methods for that kind of construct, while it
   * stays enabled. Answers the violations reported.
   */
  public static List<ViolationReport> audit(Context ideContext) throws Exception
  {
    Node node = ideContext.getNode();
    XmlModel xmlModel = XMLSourceNode.getXmlContext(ideContext).getModel();
    AuditContext context = new AuditContext(ideContext, ideContext.getProject(), ideContext.getWorkspace(),
                                            new XmlModelAdapter(node, node.getURL(), xmlModel));
    Document document = xmlModel.getDocument();
    for (Class analyzerClass : getRegisteredAnalyzers())
    {
      Analyzer analyzer = (Analyzer) analyzerClass.getDeclaredConstructor().newInstance();
      for (Method method : analyzerClass.getMethods())
      {
        if (method.getName().equals("getRules") && method.getParameterTypes().length == 0)
        {
          method.invoke(analyzer);
        }
      }
      walk(analyzer, context, document);
    }
    return context.getReports();
  }

  /**
   * A finding as the audit window shows it: the rule, its severity, where (line:column in the
   * node's text), the construct, the report's values, and the rule's fixes.
   */
  public static String describe(Context ideContext, ViolationReport report)
  {
    Object construct = report.getConstruct();
    int offset = -1;
    if (construct instanceof Location)
    {
      offset = ((Location) construct).getOffset();
      construct = "";
    }
    else if (construct instanceof org.w3c.dom.Node)
    {
      int[] range = XMLSourceNode.getXmlContext(ideContext).getModel().getTextRange((org.w3c.dom.Node) construct);
      offset = range != null ? range[0] : -1;
      construct = ((org.w3c.dom.Node) construct).getNodeName();
    }
    String where = "";
    if (offset >= 0 && ideContext.getNode() instanceof TextNode)
    {
      TextNode node = (TextNode) ideContext.getNode();
      String text = node.acquireTextBuffer().getString(0, offset);
      node.releaseTextBuffer();
      where = (text.split("\n", -1).length) + ":" + (offset - text.lastIndexOf('\n')) + " ";
    }
    StringBuilder line = new StringBuilder(report.getRule().getId() + " " + report.getRule().getSeverity() + " " + where + construct);
    for (Object[] parameter : report.getParameters())
    {
      if (parameter.length == 2)
      {
        line.append(" \"").append(String.valueOf(parameter[1]).replaceAll("\\s*\n\\s*", " ")).append('"');
      }
    }
    String separator = " fix: ";
    for (Transform transform : report.getRule().getTransforms())
    {
      line.append(separator).append(transform.getId() != null ? transform.getId() : transform.getClass().getSimpleName());
      separator = ", ";
    }
    return line.toString();
  }

  private static void walk(Analyzer analyzer, AuditContext context, org.w3c.dom.Node construct) throws Exception
  {
    if (!analyzer.isEnabled())
    {
      return;
    }
    call(analyzer, "enter", context, construct);
    for (org.w3c.dom.Node child = construct.getFirstChild(); child != null; child = child.getNextSibling())
    {
      walk(analyzer, context, child);
    }
    if (analyzer.isEnabled())
    {
      call(analyzer, "exit", context, construct);
    }
  }

  /** Calls the analyzer's method NAME(AuditContext, T) of the most specific T the construct is. */
  private static void call(Analyzer analyzer, String name, AuditContext context, Object construct) throws Exception
  {
    Method best = null;
    for (Method method : analyzer.getClass().getMethods())
    {
      Class[] types = method.getParameterTypes();
      if (method.getName().equals(name) && types.length == 2 && types[0] == AuditContext.class &&
          types[1].isInstance(construct) &&
          (best == null || best.getParameterTypes()[1].isAssignableFrom(types[1])))
      {
        best = method;
      }
    }
    if (best == null)
    {
      return;
    }
    try
    {
      best.invoke(analyzer, context, construct);
    }
    catch (InvocationTargetException e)
    {
      throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
    }
  }
}
