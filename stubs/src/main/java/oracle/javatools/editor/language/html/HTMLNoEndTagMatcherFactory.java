// Stand-in for the IDE's factory of HTML end-tag rules.
package oracle.javatools.editor.language.html;

import oracle.javatools.editor.BasicDocument;

public interface HTMLNoEndTagMatcherFactory
{
  HTMLNoEndTagMatcher getHTMLNoEndTagMatcher(BasicDocument document);
}
