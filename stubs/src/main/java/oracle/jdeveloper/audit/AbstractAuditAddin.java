// Stand-in for the IDE's base add-in that registers audit analyzers, the audit's walk of a document, and its fixes.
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
import oracle.jdeveloper.audit.xml.XmlTransformContext;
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
    int[] range = range(ideContext, report);
    int offset = range != null ? range[0] : -1;
    construct = construct instanceof org.w3c.dom.Node ? ((org.w3c.dom.Node) construct).getNodeName() :
      construct instanceof Location ? "" : construct;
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
      line.append(separator).append(name(transform));
      separator = ", ";
    }
    return line.toString();
  }

  /** The text range { start, end } of the finding's construct in the node's text, or null. */
  public static int[] range(Context ideContext, ViolationReport report)
  {
    Object construct = report.getConstruct();
    if (construct instanceof Location)
      return new int[] { ((Location) construct).getOffset(), ((Location) construct).getOffset() + ((Location) construct).getLength() };
    if (construct instanceof org.w3c.dom.Node)
      return XMLSourceNode.getXmlContext(ideContext).getModel().getTextRange((org.w3c.dom.Node) construct);
    return null;
  }

  /** The name a fix goes by: its id, else its class's name. */
  public static String name(Transform transform)
  {
    return transform.getId() != null ? transform.getId() : transform.getClass().getSimpleName();
  }

  /**
   * Applies the fix to the finding, as the audit does when the fix is chosen: the transform's apply
   * method for an XML transform's context and the most specific kind the construct is, in a
   * transaction of the audited XML model. False when the transform has no such method.
   */
  public static boolean fix(Context ideContext, ViolationReport report, Transform transform) throws Exception
  {
    Node node = ideContext.getNode();
    XmlModel xmlModel = XMLSourceNode.getXmlContext(ideContext).getModel();
    Method apply = method(transform, "apply", XmlTransformContext.class, report.getConstruct());
    if (apply == null)
    {
      return false;
    }
    xmlModel.startTransaction(name(transform));
    boolean done = false;
    try
    {
      apply.invoke(transform, new XmlTransformContext(ideContext, new XmlModelAdapter(node, node.getURL(), xmlModel), xmlModel),
                   report.getConstruct());
      xmlModel.commitTransaction();
      done = true;
    }
    catch (InvocationTargetException e)
    {
      throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
    }
    finally
    {
      if (!done)
      {
        xmlModel.rollbackTransaction();
      }
    }
    return true;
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
    Method best = method(analyzer, name, AuditContext.class, construct);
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

  /** The target's method NAME(CONTEXTTYPE, T) of the most specific T the construct is, or null. */
  private static Method method(Object target, String name, Class contextType, Object construct)
  {
    Method best = null;
    for (Method method : target.getClass().getMethods())
    {
      Class[] types = method.getParameterTypes();
      if (method.getName().equals(name) && types.length == 2 && types[0] == contextType &&
          types[1].isInstance(construct) &&
          (best == null || best.getParameterTypes()[1].isAssignableFrom(types[1])))
      {
        best = method;
      }
    }
    return best;
  }
}
