// Stand-in for the IDE's validation error: a SAXParseException with a code and the object it
// concerns.
package oracle.bali.xml.validator;

import org.xml.sax.SAXParseException;

public class ValidationException extends SAXParseException
{
  private final int _code;
  private Object _related;

  public ValidationException(int code, String message, Object relatedObject)
  {
    super(message, null);
    _code = code;
    _related = relatedObject;
  }

  public int getCode()
  {
    return _code;
  }

  public Object getRelatedObject()
  {
    return _related;
  }

  public void setRelatedObject(Object relatedObject)
  {
    _related = relatedObject;
  }
}
