// Stand-in for the IDE's XmlIndexDeclaration.
package oracle.bali.xml.gui.jdev.dependency;

public class XmlIndexDeclaration
{
}
