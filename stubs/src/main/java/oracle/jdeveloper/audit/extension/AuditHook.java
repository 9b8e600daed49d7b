// Stand-in for the IDE's audit manifest hook: the rules an extension declares, by id.
package oracle.jdeveloper.audit.extension;

import java.util.HashMap;
import java.util.Map;

import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ExtensionHook;

import oracle.jdeveloper.audit.analyzer.Category;
import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdeveloper.audit.analyzer.Severity;
import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.transform.Transform;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads each {@code <rule id category severity bundle transform>} of its hook element into a
 * {@link Rule}; an analyzer's {@link ExtensionResource} fields are filled from them by id.
 */
public class AuditHook extends ExtensionHook
{
  private static final Map<String, Object> RESOURCES = new HashMap<String, Object>();

  public void start(ElementStartContext context)
  {
    for (Node n = context.getElement().getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() != Node.ELEMENT_NODE || !"rule".equals(n.getLocalName()))
        continue;
      Element e = (Element) n;
      Localizer localizer = Localizer.instance(e.getAttribute("bundle"));
      Severity severity = "error".equals(e.getAttribute("severity")) ? Severity.ERROR :
        "incomplete".equals(e.getAttribute("severity")) ? Severity.INCOMPLETE : Severity.WARNING;
      Transform transform = null;
      if (e.getAttribute("transform").length() > 0)
      {
        try
        {
          transform = (Transform) Class.forName(e.getAttribute("transform")).getDeclaredConstructor().newInstance();
        }
        catch (Exception ex)
        {
          System.out.println("audit transform not loaded: " + e.getAttribute("transform") + ": " + ex);
        }
      }
      Category category = new Category(e.getAttribute("category"), localizer);
      Rule rule = transform != null ?
        new Rule(e.getAttribute("id"), category, severity, localizer, transform) :
        new Rule(e.getAttribute("id"), category, severity, localizer);
      synchronized (RESOURCES)
      {
        RESOURCES.put(rule.getId(), rule);
      }
    }
  }

  /** The rule (or other resource) declared under the id, null when none is. */
  public static Object getResource(String id)
  {
    synchronized (RESOURCES)
    {
      return RESOURCES.get(id);
    }
  }
}
