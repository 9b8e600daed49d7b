// Stand-in for the IDE's JProjectLibraryList.
package oracle.jdeveloper.library;

public class JProjectLibraryList
{
}
