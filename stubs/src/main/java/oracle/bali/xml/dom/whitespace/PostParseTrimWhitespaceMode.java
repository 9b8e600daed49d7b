// Stand-in for the IDE's whitespace mode that trims text after parsing as a subclass chooses.
package oracle.bali.xml.dom.whitespace;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.traversal.TreeTraversal;

import org.w3c.dom.Text;

public class PostParseTrimWhitespaceMode extends WhitespaceMode
{
  protected PostParseTrimWhitespaceMode(String name)
  {
    super(name);
  }

  /** How to trim the text after parsing; 13 (trim both ends) here. */
  public short selectPostParseTrimmingOption(TreeTraversal traversal, Text text)
  {
    return 13;
  }

  /** Whether extra whitespace may be added at the position; null when nothing is known. */
  public Boolean allowsAddingExtraWhitespace(DomPosition position)
  {
    return null;
  }
}
