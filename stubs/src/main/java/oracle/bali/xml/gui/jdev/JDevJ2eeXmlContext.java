// Stand-in for the IDE's XML context of a document in a J2EE project.
package oracle.bali.xml.gui.jdev;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.util.NodeCustomizer;
import oracle.ide.Context;

public class JDevJ2eeXmlContext extends JDevXmlContext
{
  public JDevJ2eeXmlContext(Context ideContext)
  {
    super(ideContext);
  }

  /**
   * The customizer used for new nodes of the key; none at this level.
   */
  public NodeCustomizer getDefaultNodeCustomizer(XmlKey xmlKey)
  {
    return null;
  }
}
