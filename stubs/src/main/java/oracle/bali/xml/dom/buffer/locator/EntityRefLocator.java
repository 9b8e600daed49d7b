// Stand-in for the IDE's locator of an entity reference, with its text and replacement text.
package oracle.bali.xml.dom.buffer.locator;

public class EntityRefLocator extends SimpleLocator
{
  private final String _text;
  private final String _replacement;

  public EntityRefLocator(LocatorManager manager, int startOffset, int endOffset, String entityRefText,
                          String replacementText)
  {
    super(manager, startOffset, endOffset);
    _text = entityRefText;
    _replacement = replacementText;
  }

  public String getEntityRefText()
  {
    return _text;
  }

  public String getReplacementText()
  {
    return _replacement;
  }

  /** The DOM sees the replacement text. */
  public int getDomLength()
  {
    return (_replacement == null) ? 0 : _replacement.length();
  }

  public Locator getCopy()
  {
    return new EntityRefLocator(getManager(), getStartOffset(), getEndOffset(), _text, _replacement);
  }
}
