// Stand-in for the IDE's audit model adapter for a Java source file.
package oracle.jdeveloper.audit.java;

import java.net.URL;

import oracle.ide.model.Node;
import oracle.jdeveloper.audit.model.ModelAdapter;

public class JavaSourceModelAdapter
  extends ModelAdapter
{
  public JavaSourceModelAdapter(Node node, URL url)
  {
    super(node, url);
  }
}
