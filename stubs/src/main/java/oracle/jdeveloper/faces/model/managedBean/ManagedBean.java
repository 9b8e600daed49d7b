// Stand-in for the IDE's faces-config managed-bean entry.
package oracle.jdeveloper.faces.model.managedBean;

import java.net.URL;

import oracle.jdeveloper.faces.model.toolinfo.ToolInfo;

public interface ManagedBean extends ToolInfo
{
  String getManagedBeanName();

  String getManagedBeanClass();

  String getManagedBeanScope();

  /** The faces-config file the entry was read from, or null. */
  URL getOwningUrl();

  /** Extra data the IDE keeps with the entry, by key. */
  String getExtraInfo(String key);

  void setExtraInfo(String key, String value);

  void removeExtraInfo(String key);
}
