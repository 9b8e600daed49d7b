package oracle.jdevimpl.webapp.model.css.dom;

import oracle.jdevimpl.webapp.css.addin.CSSArb;

import org.w3c.dom.Element;

public class  DomCSSStyleDeclarationImpl extends AbstractCSSStyleDeclaration
{
  /**
   * Constructs an instance that writes its text to the given attribute
   * of the given element.
   */
  public DomCSSStyleDeclarationImpl(Element element, String attributeName, String targetCSSVersion)
  {
    super(null);
    if (targetCSSVersion == null)
    {
      throw new IllegalArgumentException(CSSArb.getString(94));
    }
    if (element == null)
    {
      throw new IllegalArgumentException(CSSArb.getString(95));
    }
    if (attributeName == null)
    {
      throw new IllegalArgumentException(CSSArb.getString(96));
    }
    m_OwnerContent = element;
    m_AttributeName = attributeName;
    m_CSSVersion = targetCSSVersion;
  }

  protected String getCSSVersion()
  {
    return m_CSSVersion;
  }

  /**
   * Writes the text back to the element. Empty or null text removes the attribute instead of
   * leaving it empty.
   */
  protected void textChanged(String newText)
  {
    if (getOwnerElement() != null)
    {
      // Remove attribute when there is no CSS text
      if (newText == null || newText.length() == 0)
        getOwnerElement().removeAttributeNS(null, m_AttributeName);
      else
        getOwnerElement().setAttributeNS(null, m_AttributeName,
                                                    newText);
    }
  }

  /**
   * Gets the owner element of this style declaration.
   */

  protected Element getOwnerElement()
  {
    return m_OwnerContent;
  }

  private final Element m_OwnerContent;
  private final String m_AttributeName;
  private final String m_CSSVersion;
}
