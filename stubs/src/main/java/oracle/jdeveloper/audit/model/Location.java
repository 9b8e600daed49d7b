// Stand-in for the IDE's audit location: an offset and length in a model's text.
package oracle.jdeveloper.audit.model;

public class Location
{
  private final ModelAdapter _model;
  private final int _offset;
  private final int _length;

  public Location(ModelAdapter model, int offset, int length)
  {
    _model = model;
    _offset = offset;
    _length = length;
  }

  public ModelAdapter getModel()
  {
    return _model;
  }

  public int getOffset()
  {
    return _offset;
  }

  public int getLength()
  {
    return _length;
  }
}
