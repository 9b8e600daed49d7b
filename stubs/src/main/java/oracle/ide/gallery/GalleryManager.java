// Stand-in for the IDE's GalleryManager.
package oracle.ide.gallery;

public class GalleryManager
{
}
