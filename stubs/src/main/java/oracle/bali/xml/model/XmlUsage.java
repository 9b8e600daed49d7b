// Stand-in for the IDE's name of a place an XML model is used (editor, explorer, inspector, ...).
package oracle.bali.xml.model;

public class XmlUsage
{
  public static final XmlUsage EXPLORER = new XmlUsage("Explorer");
  public static final XmlUsage STATUS_BAR = new XmlUsage("StatusBar");
  public static final XmlUsage COMPONENT_PALETTE = new XmlUsage("ComponentPalette");
  public static final XmlUsage XML_CODE_EDITOR = new XmlUsage("XmlCodeEditor");
  public static final XmlUsage XML_CODE_EXPLORER = new XmlUsage("XmlCodeExplorer");
  public static final XmlUsage PROPERTY_INSPECTOR = new XmlUsage("PropertyInspector");
  public static final XmlUsage XML_CODE_PROPERTY_INSPECTOR = new XmlUsage("XmlCodePropertyInspector");
  public static final XmlUsage DATABINDING_PROPERTY_EDITOR = new XmlUsage("DatabindingPropertyEditor");

  private final String _name;

  public XmlUsage(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  public boolean equals(Object o)
  {
    return (o instanceof XmlUsage) && _name.equals(((XmlUsage) o)._name);
  }

  public int hashCode()
  {
    return _name.hashCode();
  }

  public String toString()
  {
    return _name;
  }
}
