// Stand-in for the IDE's status bar.
package oracle.ide.controls;

public class StatusBar
{
  private final ProgressTracker _tracker = new ProgressTracker();
  private String _text;

  public ProgressTracker getProgressTracker()
  {
    return _tracker;
  }

  public void setText(String text)
  {
    _text = text;
  }

  public String getText()
  {
    return _text;
  }
}
