// Stand-in for the IDE's deployable text node.
package oracle.ide.model;

import java.net.URL;

public class DeployableTextNode extends TextNode
{
  public DeployableTextNode()
  {
  }

  public DeployableTextNode(URL url)
  {
    super(url);
  }
}
