// Stand-in for the IDE's base of typed views over a property map.
package oracle.javatools.data;

public class HashStructureAdapter
{
  protected final HashStructure _hash;

  protected HashStructureAdapter(HashStructure hash)
  {
    _hash = hash;
  }

  public HashStructure getHashStructure()
  {
    return _hash;
  }

  // The map stored under the key in the storage's properties, made there if missing.
  protected static HashStructure findOrCreate(PropertyStorage storage, String key)
  {
    return storage.getProperties().getOrCreateHashStructure(key);
  }

  // Copies the data held in the map into the target's map; returns the target.
  public Object copyTo(Object target)
  {
    if (target instanceof HashStructureAdapter)
      _hash.copyTo(((HashStructureAdapter) target)._hash);
    return target;
  }

  public void addStructureChangeListener(StructureChangeListener l)
  {
    _hash.addStructureChangeListener(l);
  }

  public void removeStructureChangeListener(StructureChangeListener l)
  {
    _hash.removeStructureChangeListener(l);
  }
}
