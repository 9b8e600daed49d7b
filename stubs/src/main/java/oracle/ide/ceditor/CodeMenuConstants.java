// Stand-in for the IDE's code editor context menu sections.
package oracle.ide.ceditor;

public class CodeMenuConstants
{
  // Section of the source items when the menu belongs to an editor.
  public static final float SECTION_SOURCE_CTXT_MENU = 3.0f;

  // Section of the source items when the menu belongs to another view.
  public static final float SECTION_SOURCE_CTXT_MENU_NON_EDITOR = 4.0f;
}
