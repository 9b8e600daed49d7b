// Stand-in for the IDE's DomModelFactory.
package oracle.bali.xml.dom.impl;

public class DomModelFactory
{
}
