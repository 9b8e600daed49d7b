package oracle.jdevimpl.webapp.inspector.propertyeditor;

/**
 * Interface defining objects that can take a CSSContextHandleSource object.
 */
public interface CSSContextHandleTarget
{
  /**
   * Set the CSSContextHandleSource.
   * 
   * @param handleSource the handle source
   */
  void setCSSContextHandleSource(CSSContextHandleSource handleSource);
}
