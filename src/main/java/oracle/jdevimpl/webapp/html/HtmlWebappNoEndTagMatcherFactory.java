/*
 * Builds an end-tag matcher for an editor document, using the grammar resolver of that document's
 * XML context.
 */
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.model.XmlContext;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.language.html.HTMLNoEndTagMatcher;
import oracle.javatools.editor.language.html.HTMLNoEndTagMatcherFactory;
import oracle.jdevimpl.webapp.common.ContextEditorPlugin;

final class HtmlWebappNoEndTagMatcherFactory implements HTMLNoEndTagMatcherFactory
{
    HtmlWebappNoEndTagMatcherFactory(  ) {
        super();
    }

    public HTMLNoEndTagMatcher getHTMLNoEndTagMatcher(BasicDocument document) {

        final XmlContext context = ContextEditorPlugin.getXmlContext(document);
        // A document with no XML context gets null instead of a matcher.
        return context == null ? null : new HtmlWebappNoEndTagMatcher(context.getGrammarResolver());
    }
}
