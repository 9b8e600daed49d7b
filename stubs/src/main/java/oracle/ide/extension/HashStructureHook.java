// Stand-in for the IDE's manifest hook that keeps its settings as a hash structure.
package oracle.ide.extension;

import javax.ide.extension.ExtensionHook;

import oracle.javatools.data.HashStructure;

public class HashStructureHook extends ExtensionHook
{
  private HashStructure _hashStructure;

  public HashStructure getHashStructure()
  {
    return _hashStructure;
  }

  public void setHashStructure(HashStructure hashStructure)
  {
    _hashStructure = hashStructure;
  }
}
