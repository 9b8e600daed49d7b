// Stand-in for the IDE's listener of layout requests.
package oracle.ide.layout;

import java.util.EventListener;

public interface PreferredLayoutListener extends EventListener
{
  void onPreferredLayoutActivate(PreferredLayoutEvent e);
}
