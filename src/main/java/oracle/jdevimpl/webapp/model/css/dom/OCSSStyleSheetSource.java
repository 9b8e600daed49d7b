package oracle.jdevimpl.webapp.model.css.dom;

/** <p>Interface for a model object to fetch a stylesheet.</p>
 */
public interface OCSSStyleSheetSource
{
//--------------------------------------------------------------------------
// Methods
//--------------------------------------------------------------------------
  public OCSSStyleSheet getStyleSheet();

}
