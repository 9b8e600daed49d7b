// Stand-in for the IDE's insight data of enumerated attribute values.
package oracle.bali.xml.editor.insight;

import oracle.javatools.buffer.ReadTextBuffer;

public class EnumerationValueInsightData extends ValueInsightData
{
  public EnumerationValueInsightData()
  {
    super();
  }

  /**
   * Where the value that starts at the offset ends: at its closing quote, else at the first
   * white space or tag end.
   */
  protected int guessValueEndOffset(ReadTextBuffer textBuffer, int valueStartOffset)
  {
    if (textBuffer == null || valueStartOffset < 0)
      return valueStartOffset;
    int i = valueStartOffset;
    int length = textBuffer.getLength();
    char quote = i < length ? textBuffer.getChar(i) : 0;
    if (quote == '"' || quote == '\'')
    {
      for (i = i + 1; i < length; i++)
      {
        if (textBuffer.getChar(i) == quote)
          return i + 1;
      }
      return length;
    }
    while (i < length)
    {
      char c = textBuffer.getChar(i);
      if (Character.isWhitespace(c) || c == '>' || c == '/')
        break;
      i++;
    }
    return i;
  }
}
