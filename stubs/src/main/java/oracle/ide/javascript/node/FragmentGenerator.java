// Stand-in for the IDE's generator of the JavaScript fragments embedded in another kind of file.
package oracle.ide.javascript.node;

import java.util.List;

import oracle.ide.javascript.parser.OffsetRange;
import oracle.ide.model.TextNode;

public interface FragmentGenerator
{
  // Locks the node's model for reading; the returned driver is handed to the other two methods.
  Object readLock(TextNode node);

  List<OffsetRange> generateFragments(TextNode node, Object driver);

  void readUnlock(TextNode node, Object driver);
}
