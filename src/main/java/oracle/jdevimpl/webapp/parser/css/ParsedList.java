/*
 * Holds one parse outcome: the value, the first unconsumed lexical unit, and any recorded error.
 */
package oracle.jdevimpl.webapp.parser.css;

import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;


public class ParsedList {
    public OCSSValue value;
    public LexicalUnit nextLexUnit;
    public CSSException cssException;
}
