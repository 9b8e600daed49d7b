// Stand-in for the IDE's source import declaration.
package oracle.javatools.parser.java.v2.model;

import java.util.regex.Pattern;

public class SourceImport extends SourceElement implements SourceHasName
{
  private final String _name;
  private final boolean _static;

  public SourceImport(String name, boolean isStatic)
  {
    super(KIND_IMPORT);
    _name = name.trim();
    _static = isStatic;
  }

  public String getName()
  {
    return _name;
  }

  public boolean isStatic()
  {
    return _static;
  }

  // An on-demand import counts as used; a single-type import when its simple name appears in
  // the classes of the file.
  public boolean isUsed()
  {
    if (_name.endsWith("*"))
      return true;
    SourceFile file = getOwningSourceFile();
    if (file == null)
      return false;
    String simple = _name.substring(_name.lastIndexOf('.') + 1);
    Pattern p = Pattern.compile("(?<![\\w$.])" + Pattern.quote(simple) + "(?![\\w$])");
    for (Object o : file.getChildren())
    {
      if (!(o instanceof SourceImport) && p.matcher(((SourceElement) o).getText()).find())
        return true;
    }
    return false;
  }

  protected void render(StringBuilder sb, String indent)
  {
    sb.append(indent).append("import ").append(_static ? "static " : "").append(_name).append(';');
  }
}
