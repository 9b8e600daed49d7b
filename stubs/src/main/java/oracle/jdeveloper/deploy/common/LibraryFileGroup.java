// Stand-in for the IDE's library file group: the libraries whose archives an archive packs.
package oracle.jdeveloper.deploy.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LibraryFileGroup extends FileGroup
{
  private final List<Object> _selectedLibraries = new ArrayList<Object>();

  public LibraryFileGroup(String name)
  {
    super(name);
  }

  /** A new library group of that name with no library selected. */
  public static LibraryFileGroup newDefaultGroup(String name)
  {
    return new LibraryFileGroup(name);
  }

  /** The ids of the selected libraries. */
  public Object[] getSelectedLibraries()
  {
    return _selectedLibraries.toArray();
  }

}
