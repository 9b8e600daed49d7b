// Stand-in for the IDE's reference to a Java class by its fully qualified name.
package oracle.bali.xml.gui.jdev.dependency.java;

import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public class JavaClassReference extends XmlIndexReference
{
  public JavaClassReference(XmlContext xmlContext, Node node, int startIndex, int endIndex,
                            String className)
  {
    super(xmlContext, node, startIndex, endIndex);
    _className = className;
  }

  public String getClassName()
  {
    return _className;
  }

  private final String _className;
}
