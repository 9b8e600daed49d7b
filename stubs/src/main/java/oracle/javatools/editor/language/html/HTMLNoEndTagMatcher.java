// Stand-in for the IDE's HTMLNoEndTagMatcher.
package oracle.javatools.editor.language.html;

public interface HTMLNoEndTagMatcher
{
}
