// Stand-in for the IDE's reference that can be switched between strong and weak.
package oracle.bali.xml.share;

import java.lang.ref.WeakReference;

public class SwitchableReference
{
  private Object _strong;
  private final WeakReference<Object> _weak;

  public SwitchableReference(Object referent)
  {
    _strong = referent;
    _weak = new WeakReference<Object>(referent);
  }

  public void setWeak(boolean weak)
  {
    _strong = weak ? null : _weak.get();
  }

  public boolean isWeak()
  {
    return _strong == null;
  }

  public Object get()
  {
    return (_strong != null) ? _strong : _weak.get();
  }
}
