// Stand-in for the IDE's TranslationInfoProvider.
package oracle.bali.xml.model.metadata.translation;

public class TranslationInfoProvider
{
}
