/*
 * Defines the CSS text-decoration property. The caller supplies the initial value and the allowed
 * keywords, no value type is passed to the superclass, and parsing is delegated to
 * Level1ParsingUtil.
 */
package oracle.jdevimpl.webapp.model.css.level1;

import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.parser.css.Level1ParsingUtil;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class TextDecorationProperty extends SimpleProperty
{
  public TextDecorationProperty(String name, boolean inhereted, OCSSValue initValue, KeywordValue[] values)
  {
    super(name, inhereted, initValue, null, values);
  }

  public OCSSValue parseValue(LexicalUnit lexUnit, CSSMetadata context) throws CSSException
  {
    return Level1ParsingUtil.parseTextDecoration(lexUnit);
  }
}
