// Stand-in for the IDE's text buffer change listener.
package oracle.javatools.buffer;

public interface TextBufferListener
{
  void insertUpdate(TextBuffer buffer, int offset, int count);

  void removeUpdate(TextBuffer buffer, int offset, int count);
}
