// Stand-in for the IDE's styled text: a text shown in one style.
package oracle.javatools.ui.simplestyle;

public class StyledTextModel
{
  public StyledTextModel(String text, StyledTextAttribute attribute)
  {
    _text = text;
    _attribute = attribute;
  }

  public String getText()
  {
    return _text;
  }

  public StyledTextAttribute getAttribute()
  {
    return _attribute;
  }

  public String toString()
  {
    return _text;
  }

  private final String _text;
  private final StyledTextAttribute _attribute;
}
