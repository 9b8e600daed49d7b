// Stand-in for the IDE's JavaScript file node.
package oracle.ide.javascript.node;

import java.net.URL;

import oracle.ide.model.TextNode;

public class JavaScriptNode extends TextNode
{
  public static final String DESCRIPTION = "JavaScript";

  public JavaScriptNode()
  {
  }

  public JavaScriptNode(URL url)
  {
    super(url);
  }
}
