// Stand-in for the IDE's XMLEditorAddin.
package oracle.bali.xml.addin;

public class XMLEditorAddin
{
}
