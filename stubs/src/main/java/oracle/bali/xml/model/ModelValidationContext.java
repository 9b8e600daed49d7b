// Stand-in for the IDE's validation context of a model: where validation errors are reported.
package oracle.bali.xml.model;

import org.xml.sax.ErrorHandler;

public class ModelValidationContext
{
  private final ErrorHandler _errorHandler;

  public ModelValidationContext(ErrorHandler errorHandler)
  {
    _errorHandler = errorHandler;
  }

  public ErrorHandler getErrorHandler()
  {
    return _errorHandler;
  }
}
