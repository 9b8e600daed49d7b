// Stand-in for the IDE's LibraryList.
package oracle.jdeveloper.library;

public class LibraryList
{
}
