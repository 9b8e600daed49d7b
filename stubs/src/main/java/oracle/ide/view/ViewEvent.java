// Stand-in for the IDE's view event.
package oracle.ide.view;

import java.util.EventObject;

public class ViewEvent extends EventObject
{
  public ViewEvent(View view)
  {
    super(view);
  }

  public View getView()
  {
    return (View) getSource();
  }
}
