// Stand-in for the IDE's reference from an EL token to a Java method: the class, the method name
// and its parameter types, at a range of a node's text.
package oracle.jdeveloper.el.xdf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;

import org.w3c.dom.Node;

public class ELJavaMethodReference extends Reference
{
  private final XmlContext _xmlContext;
  private final Node _node;
  private final int _start;
  private final int _end;
  private final String _className;
  private final String _methodName;
  private final List<String> _parameterTypes;

  public ELJavaMethodReference(XmlContext xmlContext, Node node, int start, int end,
                               String className, String methodName, Collection parameterTypes)
  {
    _xmlContext = xmlContext;
    _node = node;
    _start = start;
    _end = end;
    _className = className;
    _methodName = methodName;
    _parameterTypes = new ArrayList<String>();
    if (parameterTypes != null)
    {
      for (Object o : parameterTypes)
      {
        _parameterTypes.add(String.valueOf(o));
      }
    }
  }
}
