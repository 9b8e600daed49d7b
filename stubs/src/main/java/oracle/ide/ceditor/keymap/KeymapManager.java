// Stand-in for the IDE's code editor keymap manager.
package oracle.ide.ceditor.keymap;

public class KeymapManager
{
  private static final KeymapManager INSTANCE = new KeymapManager();

  private final EditorKeyStrokes _editorKeyStrokes = new EditorKeyStrokes();

  public static KeymapManager getInstance()
  {
    return INSTANCE;
  }

  public EditorKeyStrokes getEditorKeyStrokes()
  {
    return _editorKeyStrokes;
  }
}
