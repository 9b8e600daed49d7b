// Stand-in for the IDE's Java brace matcher.
package oracle.javatools.editor.language.java;

import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.editor.language.BraceProvider;

public class JavaBraceProvider extends BraceProvider
{
  private final ReadTextBuffer _buffer;

  public JavaBraceProvider(ReadTextBuffer buffer)
  {
    _buffer = buffer;
  }

  public ReadTextBuffer getTextBuffer()
  {
    return _buffer;
  }
}
