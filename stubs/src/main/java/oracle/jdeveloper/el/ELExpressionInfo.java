// Stand-in for the IDE's description of one EL expression found in a text.
package oracle.jdeveloper.el;

import java.util.ArrayList;
import java.util.List;

public class ELExpressionInfo
{
  private final List<String> _tokens;

  public ELExpressionInfo(List<String> tokens)
  {
    _tokens = new ArrayList<String>(tokens);
  }

  /** The names of the property path the expression reads, e.g. [bean, name]; empty otherwise. */
  public List getTokens()
  {
    return new ArrayList<String>(_tokens);
  }
}
