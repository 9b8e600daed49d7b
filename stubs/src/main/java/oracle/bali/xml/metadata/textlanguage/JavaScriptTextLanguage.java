// Stand-in for the IDE's JavaScriptTextLanguage.
package oracle.bali.xml.metadata.textlanguage;

public class JavaScriptTextLanguage
{
}
