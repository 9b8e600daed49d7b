// Stand-in for the IDE's DomModelPlugin.
package oracle.bali.xml.dom.impl;

public class DomModelPlugin
{
}
