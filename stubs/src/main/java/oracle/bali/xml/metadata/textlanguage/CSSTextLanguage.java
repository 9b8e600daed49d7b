// Stand-in for the IDE's CSSTextLanguage.
package oracle.bali.xml.metadata.textlanguage;

public class CSSTextLanguage
{
}
