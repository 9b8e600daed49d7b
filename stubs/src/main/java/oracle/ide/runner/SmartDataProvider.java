// Stand-in for the IDE's debugger data provider, which finds expressions to show in a source.
package oracle.ide.runner;

import java.util.List;

import oracle.ide.model.Node;
import oracle.javatools.buffer.ReadTextBuffer;

public interface SmartDataProvider
{
  boolean canUnderstand(Node node);

  void getExpressions(ReadTextBuffer textBuffer, int startOffset, int endOffset, List expressions);
}
