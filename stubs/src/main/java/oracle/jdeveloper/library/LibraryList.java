// Stand-in for the IDE's list of library definitions.
package oracle.jdeveloper.library;

import java.util.ArrayList;
import java.util.List;

public class LibraryList
{
  private final List<JLibrary> _libraries = new ArrayList<JLibrary>();

  public LibraryList()
  {
  }

  public synchronized void add(JLibrary library)
  {
    _libraries.add(library);
  }

  public synchronized boolean remove(JLibrary library)
  {
    return _libraries.remove(library);
  }

  public synchronized JLibrary findLibrary(Object id)
  {
    for (JLibrary library : _libraries)
    {
      if (library.getID() != null && library.getID().equals(id))
      {
        return library;
      }
    }
    return null;
  }

  public synchronized JLibrary[] getLibraries()
  {
    return _libraries.toArray(new JLibrary[_libraries.size()]);
  }
}
