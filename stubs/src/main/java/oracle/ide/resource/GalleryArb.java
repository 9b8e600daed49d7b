// Stand-in for the IDE's GalleryArb.
package oracle.ide.resource;

public class GalleryArb
{
}
