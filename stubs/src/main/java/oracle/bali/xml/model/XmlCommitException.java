// Stand-in for the IDE's exception thrown when a model change cannot be committed.
package oracle.bali.xml.model;

public class XmlCommitException extends Exception
{
  private final transient AbstractModel _model;

  public XmlCommitException(AbstractModel model, String message, Throwable cause)
  {
    super(message, cause);
    _model = model;
  }

  public XmlCommitException(AbstractModel model, String message)
  {
    this(model, message, null);
  }

  public AbstractModel getModel()
  {
    return _model;
  }
}
