// Stand-in for the IDE's read-only text buffer.
package oracle.javatools.buffer;

public interface ReadTextBuffer
{
  int getLength();

  char getChar(int offset);

  char[] getChars(int offset, int count);

  String getString(int offset, int count);

  LineMap getLineMap();

  void readLock();

  void readUnlock();
}
