// Stand-in for the IDE's source block.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public class SourceBlock extends SourceElement
{
  public SourceBlock(SourceElement... elements)
  {
    super(KIND_BLOCK);
    if (elements != null)
    {
      for (SourceElement e : elements)
        getChildren().add(e);
    }
  }

  // The statements and comments of this block, live.
  public List getCodeElements()
  {
    return getChildren();
  }

  protected void render(StringBuilder sb, String indent)
  {
    sb.append(indent).append("{\n");
    String inner = indent + INDENT;
    for (Object o : getChildren())
    {
      renderChild((SourceElement) o, sb, inner);
      sb.append('\n');
    }
    sb.append(indent).append('}');
  }
}
