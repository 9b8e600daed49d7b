// Stand-in for the IDE's XMLIndexer.
package oracle.bali.xml.gui.jdev.indexing;

public class XMLIndexer
{
}
