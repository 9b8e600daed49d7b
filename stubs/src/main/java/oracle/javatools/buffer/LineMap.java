// Stand-in for the IDE's text buffer line map.
package oracle.javatools.buffer;

public interface LineMap
{
  int getLineCount();

  int getLineFromOffset(int offset);

  int getLineStartOffset(int line);

  int getLineEndOffset(int line);
}
