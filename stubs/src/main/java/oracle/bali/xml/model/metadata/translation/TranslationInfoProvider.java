// Stand-in for the IDE's provider of translation information for translatable values.
package oracle.bali.xml.model.metadata.translation;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;

import org.w3c.dom.Node;

public class TranslationInfoProvider
{
  /** The expression that looks the value up by key; none at this level. */
  public String getValueAsExpression(AbstractModel model, Node node, XmlKey xmlKey, String key, String value)
  {
    return null;
  }

  /** The text an expression stands for; the expression itself at this level. */
  public String getValueAsText(AbstractModel model, Node node, XmlKey xmlKey, String expression)
  {
    return expression;
  }

  public boolean isTranslated(AbstractModel model, Node node, XmlKey xmlKey)
  {
    return false;
  }
}
