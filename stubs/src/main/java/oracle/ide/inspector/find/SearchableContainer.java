// Stand-in for the IDE's inspector container that can be searched for text.
package oracle.ide.inspector.find;

public interface SearchableContainer
{
  boolean findText(String text, boolean forward, boolean searchRepeat);
}
