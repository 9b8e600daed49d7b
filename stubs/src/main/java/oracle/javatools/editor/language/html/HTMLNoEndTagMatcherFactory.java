// Stand-in for the IDE's HTMLNoEndTagMatcherFactory.
package oracle.javatools.editor.language.html;

public interface HTMLNoEndTagMatcherFactory
{
}
