// Stand-in for the IDE's list of the library definitions a project holds itself.
package oracle.jdeveloper.library;

public class JProjectLibraryList
  extends LibraryList
{
  public JProjectLibraryList()
  {
  }

  /** Defines a new library in this list, with the name as its id; an existing one of that id is returned. */
  public synchronized JLibrary addLibrary(String name)
  {
    JLibrary library = findLibrary(name);
    if (library == null)
    {
      library = new JLibrary(name, name);
      add(library);
    }
    return library;
  }
}
