// Stand-in for the IDE's JLibraryManager.
package oracle.jdeveloper.library;

public class JLibraryManager
{
}
