// Stand-in for the IDE's URL chooser event.
package oracle.ide.net;

import java.util.EventObject;

public class URLChooserEvent extends EventObject
{
  public URLChooserEvent(URLChooser source)
  {
    super(source);
  }

  public URLChooser getURLChooser()
  {
    return (URLChooser) getSource();
  }
}
