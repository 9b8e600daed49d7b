// Stand-in for the IDE's listener to a header being expanded or collapsed.
package oracle.javatools.ui;

import java.util.EventListener;

public interface HeaderListener extends EventListener
{
  void headerExpanded(HeaderEvent e);

  void headerCollapsed(HeaderEvent e);
}
