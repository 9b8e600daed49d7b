// Stand-in for the IDE's documentation comment.
package oracle.javatools.parser.java.v2.model.doc;

import oracle.javatools.parser.java.v2.model.SourceElement;

public class SourceDocComment extends SourceElement
{
  private String _text;

  public SourceDocComment(String text)
  {
    super(KIND_DOC_COMMENT);
    _text = text;
  }

  public String getDescription()
  {
    return _text;
  }

  public void setDescription(String text)
  {
    _text = text;
  }

  // A doc comment added to a declaration becomes that declaration's comment.
  public void addSelf(SourceElement parent)
  {
    parent.setSourceDocComment(this);
  }

  public void removeSelf()
  {
    if (getParent() != null)
      getParent().setSourceDocComment(null);
  }

  protected void render(StringBuilder sb, String indent)
  {
    sb.append(indent).append("/**\n");
    if (_text != null)
    {
      for (String line : _text.split("\n", -1))
        sb.append(indent).append(" * ").append(line).append('\n');
    }
    for (Object o : getChildren())
    {
      sb.append(indent).append(" * ");
      renderChild((SourceElement) o, sb, "");
      sb.append('\n');
    }
    sb.append(indent).append(" */");
  }
}
