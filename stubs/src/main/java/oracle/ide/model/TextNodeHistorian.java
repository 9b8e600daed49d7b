// Stand-in for the IDE's local history for text nodes.
package oracle.ide.model;

public class TextNodeHistorian
{
}
