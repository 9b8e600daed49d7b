// Stand-in for the IDE's TextLanguage.
package oracle.bali.xml.metadata.textlanguage;

public class TextLanguage
{
}
