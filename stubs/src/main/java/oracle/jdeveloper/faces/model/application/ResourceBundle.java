// Stand-in for the IDE's faces-config resource-bundle entry: holds its var and base name.
package oracle.jdeveloper.faces.model.application;

import java.net.URL;

public class ResourceBundle
{
  private final String _varName;
  private final String _baseNameClass;
  private final URL _owningUrl;

  public ResourceBundle(String varName, String baseNameClass, URL owningUrl)
  {
    _varName = varName;
    _baseNameClass = baseNameClass;
    _owningUrl = owningUrl;
  }

  public String getVarName()
  {
    return _varName;
  }

  public String getBaseNameClass()
  {
    return _baseNameClass;
  }

  public URL getOwningUrl()
  {
    return _owningUrl;
  }
}
