// Stand-in for the embedded browser's viewport: an id, its pilot and the location shown.
package ice.storm;

import ice.pilots.html4.ThePilot;

public class Viewport
{
  private final StormBase _base;
  private final String _id;
  private final ThePilot _pilot;
  private String _location;

  public Viewport(StormBase base, String id)
  {
    _base = base;
    _id = id;
    _pilot = new ThePilot(this);
  }

  public String getId()
  {
    return _id;
  }

  public StormBase getStormBase()
  {
    return _base;
  }

  public Object getPilot()
  {
    return _pilot;
  }

  public String getLocation()
  {
    return _location;
  }

  void setLocation(String location)
  {
    _location = location;
  }
}
