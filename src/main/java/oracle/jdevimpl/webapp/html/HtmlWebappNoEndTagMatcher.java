/*
 * Answers, per element name, whether the grammar requires a start tag and how strictly it requires
 * an end tag, coding the end-tag answer as an int. Without a resolver, both tags count as
 * required.
 */
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.javatools.editor.language.html.HTMLNoEndTagMatcher;
import oracle.jdevimpl.webapp.grammar.GrammarQueryUtil;
import oracle.jdevimpl.webapp.grammar.GrammarUtils;

/**
 * Answers end and start tag requirements of HTML elements from the grammar.
 */
public class HtmlWebappNoEndTagMatcher implements HTMLNoEndTagMatcher
{
    public HtmlWebappNoEndTagMatcher(GrammarResolver resolver)
    {
        this.resolver = resolver;
    }

    public int isEndTagRequired(String elemName)
    {
        if( resolver != null )
        {
            ElementDef elDef = GrammarUtils.getElementDef(resolver, null, elemName);
            boolean isMust =  GrammarUtils.isEndTagRequired(resolver, null, elemName);
            // An element with no grammar definition counts as non-empty, so it can yield 2 but
            // never 3.
            boolean isEmpty = elDef != null ? GrammarQueryUtil.isEmpty(elDef) : false;
            // 3: not required and empty, 2: not required, 1: required
            if(!isMust && isEmpty)
                return 3;
            if(!isMust)
                return 2;

        }
        return 1;
    }


    public boolean isStartTagRequired(String elemName)
    {
        if( resolver != null )
            return GrammarUtils.isStartTagRequired(resolver, null, elemName);

        return true;
    }

    private final GrammarResolver resolver;
}
