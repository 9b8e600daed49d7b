/*
 * Style declaration with no parent rule and no owning element, for a CSS version that must not be
 * null; its rebuilt text goes to the inherited textChanged, which does nothing.
 */
package oracle.jdevimpl.webapp.model.css.dom;

import oracle.jdevimpl.webapp.css.addin.CSSArb;

public class DefaultOCSSStyleDeclaration extends AbstractCSSStyleDeclaration
{
  public DefaultOCSSStyleDeclaration(String targetCSSVersion)
  {
    super(null);
    if (targetCSSVersion == null)
    {
      throw new IllegalArgumentException(CSSArb.getString(94));
    }
    m_CSSVersion = targetCSSVersion;
  }

  public void setLoading(boolean loading)
  {
    super.setLoading(loading);
  }

  protected String getCSSVersion()
  {
    return m_CSSVersion;
  }

  private final String m_CSSVersion;
}
