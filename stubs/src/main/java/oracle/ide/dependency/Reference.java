// Stand-in for the IDE's dependency reference: a place in a file that refers to a declaration.
package oracle.ide.dependency;

import java.net.URL;

public abstract class Reference
{
  public abstract URL getURL();

  public abstract int getStartOffset();

  public abstract int getEndOffset();

  // The id of the declaration referred to; null when not known.
  public String getDeclarationId()
  {
    return null;
  }

  // Returns whether the reference now refers to the given declaration id.
  public boolean setDeclarationId(String id)
  {
    return false;
  }
}
