// Stand-in for the IDE's reference from an EL token to a Java method: the class, the method name
// and its parameter types, made by a range of a node's value.
package oracle.jdeveloper.el.xdf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public class ELJavaMethodReference extends XmlIndexReference
{
  private final String _className;
  private final String _methodName;
  private final List<String> _parameterTypes;

  public ELJavaMethodReference(XmlContext xmlContext, Node node, int start, int end,
                               String className, String methodName, Collection parameterTypes)
  {
    super(xmlContext, node, start, end);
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
