// Stand-in for the IDE's CSS tokenizer. It holds the text; knowing no token kinds, it reports the
// end of the text.
package oracle.javatools.parser.css;

public class Tokenizer
{
  private final String _text;

  public Tokenizer(String text)
  {
    _text = text;
  }

  public String getText()
  {
    return _text;
  }

  public int next()
  {
    return 0;
  }
}
