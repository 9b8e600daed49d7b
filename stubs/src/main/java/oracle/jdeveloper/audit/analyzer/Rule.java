// Stand-in for the IDE's audit rule.
package oracle.jdeveloper.audit.analyzer;

import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.transform.Transform;

public class Rule
{
  private final String _id;
  private final Category _category;
  private final Severity _severity;
  private final Localizer _localizer;
  private final Transform[] _transforms;
  private final Transform _defaultTransform;
  private boolean _enabled = true;

  public Rule(String id, Category category, Severity severity, Localizer localizer)
  {
    this(id, category, severity, localizer, new Transform[0], null);
  }

  public Rule(String id, Category category, Severity severity, Localizer localizer, Transform transform)
  {
    this(id, category, severity, localizer, new Transform[] { transform }, transform);
  }

  public Rule(String id, Category category, Severity severity, Localizer localizer, Transform[] transforms,
              Transform defaultTransform)
  {
    _id = id;
    _category = category;
    _severity = severity;
    _localizer = localizer;
    _transforms = transforms;
    _defaultTransform = defaultTransform;
  }

  public String getId()
  {
    return _id;
  }

  public Category getCategory()
  {
    return _category;
  }

  public Severity getSeverity()
  {
    return _severity;
  }

  public Localizer getLocalizer()
  {
    return _localizer;
  }

  public Transform[] getTransforms()
  {
    return _transforms;
  }

  public Transform getDefaultTransform()
  {
    return _defaultTransform;
  }

  public boolean isEnabled()
  {
    return _enabled;
  }

  public void setEnabled(boolean enabled)
  {
    _enabled = enabled;
  }
}
