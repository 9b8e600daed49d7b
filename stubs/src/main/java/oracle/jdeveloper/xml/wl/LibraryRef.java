// Stand-in for the IDE's LibraryRef.
package oracle.jdeveloper.xml.wl;

public class LibraryRef
{
}
