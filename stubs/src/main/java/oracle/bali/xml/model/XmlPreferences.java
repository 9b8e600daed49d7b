// Stand-in for the IDE's XmlPreferences.
package oracle.bali.xml.model;

public class XmlPreferences
{
}
