// Stand-in for the IDE's text wrapper that breaks lines between words.
package oracle.bali.ewt.text;

public class WordWrapper
{
  public static WordWrapper getTextWrapper()
  {
    return _INSTANCE;
  }

  private WordWrapper()
  {
  }

  private static final WordWrapper _INSTANCE = new WordWrapper();
}
