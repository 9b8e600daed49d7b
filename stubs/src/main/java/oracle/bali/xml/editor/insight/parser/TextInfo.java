// Stand-in for the IDE's TextInfo.
package oracle.bali.xml.editor.insight.parser;

public class TextInfo
{
}
