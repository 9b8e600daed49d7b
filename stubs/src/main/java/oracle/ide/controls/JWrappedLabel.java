// Stand-in for the IDE's word-wrapped label.
package oracle.ide.controls;

public class JWrappedLabel extends JMultiLineLabel
{
  public JWrappedLabel()
  {
  }

  public JWrappedLabel(String text)
  {
    super(text);
  }
}
