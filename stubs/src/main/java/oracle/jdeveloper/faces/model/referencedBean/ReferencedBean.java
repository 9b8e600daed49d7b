// Stand-in for the IDE's faces-config referenced-bean entry: holds its name and class.
package oracle.jdeveloper.faces.model.referencedBean;

import java.net.URL;

import oracle.jdeveloper.faces.model.toolinfo.ToolInfo;

public class ReferencedBean implements ToolInfo
{
  private final String _name;
  private final String _class;
  private final URL _owningUrl;

  public ReferencedBean(String referencedBeanName, String referencedBeanClass, URL owningUrl)
  {
    _name = referencedBeanName;
    _class = referencedBeanClass;
    _owningUrl = owningUrl;
  }

  public String getReferencedBeanName()
  {
    return _name;
  }

  public String getReferencedBeanClass()
  {
    return _class;
  }

  public URL getOwningUrl()
  {
    return _owningUrl;
  }
}
