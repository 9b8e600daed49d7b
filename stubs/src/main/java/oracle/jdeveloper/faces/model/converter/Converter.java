// Stand-in for the IDE's faces-config converter entry.
package oracle.jdeveloper.faces.model.converter;

public class Converter
{
  private final String _converterID;
  private final String _converterForClass;
  private final String _converterClass;

  public Converter(String converterID, String converterForClass, String converterClass)
  {
    _converterID = converterID;
    _converterForClass = converterForClass;
    _converterClass = converterClass;
  }

  public String getConverterID()
  {
    return _converterID;
  }

}
