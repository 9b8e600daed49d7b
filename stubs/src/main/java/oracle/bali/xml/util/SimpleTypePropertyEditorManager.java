// Stand-in for the IDE's SimpleTypePropertyEditorManager.
package oracle.bali.xml.util;

public class SimpleTypePropertyEditorManager
{
}
