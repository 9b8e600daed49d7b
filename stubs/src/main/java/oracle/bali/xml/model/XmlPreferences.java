// Stand-in for the IDE's XML preference keys.
package oracle.bali.xml.model;

public class XmlPreferences
{
  public static final String SHOW_EXPERT_ITEMS = "showExpertItems";
  public static final String TRANSLATABLE_INLINE_EDITING_DISABLED = "translatableInlineEditingDisabled";

  private XmlPreferences()
  {
  }
}
