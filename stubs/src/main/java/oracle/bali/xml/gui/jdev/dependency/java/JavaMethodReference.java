// Stand-in for the IDE's reference to a method of a Java class.
package oracle.bali.xml.gui.jdev.dependency.java;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public class JavaMethodReference extends XmlIndexReference
{
  public JavaMethodReference(XmlContext xmlContext, Node node, int startIndex, int endIndex,
                             String className, String methodName, List parameterTypes)
  {
    super(xmlContext, node, startIndex, endIndex);
    _className = className;
    _methodName = methodName;
    if (parameterTypes != null)
      _parameterTypes.addAll(parameterTypes);
  }

  public String getClassName()
  {
    return _className;
  }

  public String getMethodName()
  {
    return _methodName;
  }

  public List getParameterTypes()
  {
    return Collections.unmodifiableList(_parameterTypes);
  }

  private final String _className;
  private final String _methodName;
  private final List<Object> _parameterTypes = new ArrayList<Object>();
}
