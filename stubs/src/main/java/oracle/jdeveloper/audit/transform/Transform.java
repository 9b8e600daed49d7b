// Stand-in for the IDE's audit transform (a fix for a violation).
package oracle.jdeveloper.audit.transform;

import oracle.jdeveloper.audit.service.Localizer;

public class Transform
{
  private final Object _adapter;
  private final String _id;
  private final Localizer _localizer;

  public Transform(Object adapter)
  {
    this(adapter, null, null);
  }

  public Transform(Object adapter, String id, Localizer localizer)
  {
    _adapter = adapter;
    _id = id;
    _localizer = localizer;
  }

  public Object getAdapter()
  {
    return _adapter;
  }

  public String getId()
  {
    return _id;
  }

  public Localizer getLocalizer()
  {
    return _localizer;
  }
}
