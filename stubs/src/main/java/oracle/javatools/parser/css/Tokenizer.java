// Stand-in for the IDE's CSS tokenizer over a string. Token kinds: 0 end of text, 20 identifier,
// 3 other text.
package oracle.javatools.parser.css;

public class Tokenizer
{
  private final String _text;
  private int _position;

  public Tokenizer(String text)
  {
    _text = text == null ? "" : text;
  }

  public int next()
  {
    while (_position < _text.length() && Character.isWhitespace(_text.charAt(_position)))
      _position++;
    if (_position >= _text.length())
      return 0;
    int start = _position;
    // An identifier: an optional '-', then a letter, '_' or non-ASCII, then name characters.
    int i = start;
    if (_text.charAt(i) == '-')
      i++;
    if (i < _text.length() && (Character.isLetter(_text.charAt(i)) || _text.charAt(i) == '_'
                               || _text.charAt(i) > 127))
    {
      while (i < _text.length() && (Character.isLetterOrDigit(_text.charAt(i)) || _text.charAt(i) == '-'
                                     || _text.charAt(i) == '_' || _text.charAt(i) > 127))
        i++;
      _position = i;
      return 20;
    }
    _position = start + 1;
    return 3;
  }
}
