// Stand-in for the IDE's navigable settings page registration (label and page class).
package oracle.ide.panels;

public class Navigable
{
  private final String _label;
  private final Class _traversableClass;

  public Navigable(String label, Class traversableClass)
  {
    _label = label;
    _traversableClass = traversableClass;
  }

  public String getLabel()
  {
    return _label;
  }

  public Class getTraversableClass()
  {
    return _traversableClass;
  }

  public String toString()
  {
    return _label;
  }
}
