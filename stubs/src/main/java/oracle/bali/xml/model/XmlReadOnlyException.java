// Stand-in for the IDE's exception thrown when a read-only model is asked to change.
package oracle.bali.xml.model;

public class XmlReadOnlyException extends RuntimeException
{
  private final transient AbstractModel _model;

  public XmlReadOnlyException(AbstractModel model, String message)
  {
    super(message);
    _model = model;
  }

  public AbstractModel getModel()
  {
    return _model;
  }
}
