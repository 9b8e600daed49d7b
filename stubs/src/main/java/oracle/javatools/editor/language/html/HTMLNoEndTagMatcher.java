// Stand-in for the IDE's rule of which HTML tags need end (or start) tags.
package oracle.javatools.editor.language.html;

public interface HTMLNoEndTagMatcher
{
  int isEndTagRequired(String elementName);

  boolean isStartTagRequired(String elementName);
}
