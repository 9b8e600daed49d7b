// Stand-in for the IDE's manager of the library definitions shared by all projects.
package oracle.jdeveloper.library;

public class JLibraryManager
{
  private static final LibraryList LIBRARIES = new LibraryList();

  private JLibraryManager()
  {
  }

  public static void addLibrary(JLibrary library)
  {
    LIBRARIES.add(library);
  }

  public static JLibrary findLibrary(Object id)
  {
    return LIBRARIES.findLibrary(id);
  }

  public static JLibrary[] getLibraries()
  {
    return LIBRARIES.getLibraries();
  }
}
