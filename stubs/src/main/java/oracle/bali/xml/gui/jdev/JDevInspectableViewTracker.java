// Stand-in for the IDE's tracker of the last view whose selection the inspector shows.
package oracle.bali.xml.gui.jdev;

import java.lang.ref.WeakReference;

import oracle.ide.view.View;

public final class JDevInspectableViewTracker
{
  private JDevInspectableViewTracker()
  {
  }

  public void setLastViewSupportingInspection(View view)
  {
    _last = view == null ? null : new WeakReference<View>(view);
  }

  /**
   * The view recorded last, or the asking view when none is recorded.
   */
  public View getLastViewSupportingInspection(View askingView)
  {
    View last = _last == null ? null : _last.get();
    return last != null ? last : askingView;
  }

  private WeakReference<View> _last;

  public static final JDevInspectableViewTracker INSTANCE = new JDevInspectableViewTracker();
}
