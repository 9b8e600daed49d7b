// Stand-in for the IDE's node of a Java file.
package oracle.jdeveloper.model;

import java.net.URL;

import oracle.ide.model.TextNode;

public class JavaNode
  extends TextNode
{
  public JavaNode()
  {
  }

  public JavaNode(URL url)
  {
    super(url);
  }
}
