// Stand-in for the IDE's listener of settings dialogs being applied.
package oracle.ide.panels;

import java.util.EventListener;

public interface ApplyListener extends EventListener
{
  void apply(ApplyEvent e) throws TraversalException;

  void cancel(ApplyEvent e);
}
