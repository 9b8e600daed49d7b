// Stand-in for the IDE's tracker of the last view whose selection the inspector shows.
package oracle.bali.xml.gui.jdev;

import oracle.ide.view.View;

public final class JDevInspectableViewTracker
{
  private JDevInspectableViewTracker()
  {
  }

  /**
   * The last view supporting inspection; no other view is tracked here, so the asking view.
   */
  public View getLastViewSupportingInspection(View askingView)
  {
    return askingView;
  }

  public static final JDevInspectableViewTracker INSTANCE = new JDevInspectableViewTracker();
}
