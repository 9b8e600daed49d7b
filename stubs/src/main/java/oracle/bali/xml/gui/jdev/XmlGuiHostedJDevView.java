// Stand-in for the IDE's view that hosts an XML GUI.
package oracle.bali.xml.gui.jdev;

import oracle.bali.xml.gui.XmlGui;

public interface XmlGuiHostedJDevView
{
  public XmlGui getCurrentXmlGui();
}
