// Stand-in for the IDE's New Gallery: keeps the gallery wizards registered, by name.
package oracle.ide.gallery;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;

public class GalleryManager
{
  public static final int OBJECT_GALLERY_CMD_ID = Ide.findOrCreateCmdID("oracle.ide.gallery.GalleryManager.ObjectGallery");

  // The IDE's New Gallery command is always there (and enabled).
  static
  {
    IdeAction.get(OBJECT_GALLERY_CMD_ID);
  }

  private static final GalleryManager _instance = new GalleryManager();

  private final Map<String, String> _wizards = new LinkedHashMap<String, String>();

  public static GalleryManager getGalleryManager()
  {
    return _instance;
  }

  /** Registers a gallery item: its name and wizard class name. */
  public synchronized void registerWizard(String name, String wizardClassName)
  {
    _wizards.put(name, wizardClassName);
  }

  /** The wizard class names registered, by name. */
  public synchronized Map<String, String> getWizards()
  {
    return new LinkedHashMap<String, String>(_wizards);
  }
}
