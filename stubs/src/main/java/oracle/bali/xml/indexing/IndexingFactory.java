// Stand-in for the IDE's indexing factory: the index entries of an attribute or element value.
package oracle.bali.xml.indexing;

import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;

public interface IndexingFactory
{
  public List<IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN,
                                          String value);

  /**
   * One entry of the index: a key, the value indexed under it, and the range of the source text.
   */
  public static class IndexEntry
  {
    public IndexEntry(String key, String value, int start, int end)
    {
      _key = key;
      _value = value;
      _start = start;
      _end = end;
    }

    public String getKey()
    {
      return _key;
    }

    public String getValue()
    {
      return _value;
    }

    public int getStart()
    {
      return _start;
    }

    public int getEnd()
    {
      return _end;
    }

    public String toString()
    {
      return _key + "=" + _value + " [" + _start + "," + _end + ")";
    }

    private final String _key;
    private final String _value;
    private final int _start;
    private final int _end;
  }
}
