// Stand-in for the IDE's source formal parameter list.
package oracle.javatools.parser.java.v2.model;

public class SourceFormalParameterList extends SourceElement
{
  public SourceFormalParameterList(SourceLocalVariable... parameters)
  {
    super(KIND_PARAMETERS);
    if (parameters != null)
    {
      for (SourceLocalVariable p : parameters)
        getChildren().add(p);
    }
  }

  protected void render(StringBuilder sb, String indent)
  {
    sb.append(indent).append('(');
    renderList(getChildren(), ", ", sb);
    sb.append(')');
  }
}
