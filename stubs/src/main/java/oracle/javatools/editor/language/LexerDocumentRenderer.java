// Stand-in for the IDE's lexer-driven document renderer.
package oracle.javatools.editor.language;

public class LexerDocumentRenderer
{
  // Offsets the renderer has lexed up to; edits invalidate what follows them.
  public static class OffsetsCache
  {
    private int _validUpTo = Integer.MAX_VALUE;

    public void invalidateOffsets(int offset)
    {
      _validUpTo = Math.min(_validUpTo, offset);
    }

    public int getValidOffset()
    {
      return _validUpTo;
    }
  }

  private final OffsetsCache _cache = new OffsetsCache();

  public OffsetsCache getOffsetsCache()
  {
    return _cache;
  }
}
