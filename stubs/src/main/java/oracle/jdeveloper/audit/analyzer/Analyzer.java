// Stand-in for the IDE's audit analyzer base class.
package oracle.jdeveloper.audit.analyzer;

import java.lang.reflect.Field;

import oracle.jdeveloper.audit.extension.AuditHook;
import oracle.jdeveloper.audit.extension.ExtensionResource;

public class Analyzer
{
  private boolean _enabled = true;
  private volatile boolean _cancelled;

  // The framework binds each field marked @ExtensionResource to the resource the manifest declares
  // under its id, when the analyzer is created.
  public Analyzer()
  {
    for (Class c = getClass(); c != Analyzer.class; c = c.getSuperclass())
    {
      for (Field f : c.getDeclaredFields())
      {
        ExtensionResource resource = f.getAnnotation(ExtensionResource.class);
        Object value = resource != null ? AuditHook.getResource(resource.value()) : null;
        if (value != null)
        {
          try
          {
            f.setAccessible(true);
            f.set(this, value);
          }
          catch (IllegalAccessException e)
          {
            throw new IllegalStateException(e);
          }
        }
      }
    }
  }

  public boolean isEnabled()
  {
    return _enabled;
  }

  public void setEnabled(boolean enabled)
  {
    _enabled = enabled;
  }

  public void cancel()
  {
    _cancelled = true;
  }

  public boolean isCancelled()
  {
    return _cancelled;
  }
}
