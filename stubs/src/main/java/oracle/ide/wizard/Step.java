// Stand-in for the IDE's wizard step: a page class (made by reflection) with its title and help id.
package oracle.ide.wizard;

import oracle.ide.panels.Traversable;

public class Step
{
  private final String _label;
  private final Class _traversableClass;
  private final Class[] _argTypes;
  private final Object[] _args;
  private String _helpID;
  private String _pageTitle;
  private Traversable _traversable;

  public Step(Class traversableClass)
  {
    this(null, traversableClass, null, null, null);
  }

  public Step(Class traversableClass, Class[] argTypes, Object[] args)
  {
    this(null, traversableClass, null, argTypes, args);
  }

  public Step(String label, Class traversableClass)
  {
    this(label, traversableClass, null, null, null);
  }

  public Step(String label, Class traversableClass, String helpID)
  {
    this(label, traversableClass, helpID, null, null);
  }

  private Step(String label, Class traversableClass, String helpID, Class[] argTypes, Object[] args)
  {
    _label = label;
    _traversableClass = traversableClass;
    _helpID = helpID;
    _argTypes = argTypes;
    _args = args;
    _pageTitle = label;
  }

  public String getLabel()
  {
    return _label;
  }

  public Class getTraversableClass()
  {
    return _traversableClass;
  }

  public String getHelpID()
  {
    return _helpID;
  }

  public void setHelpID(String helpID)
  {
    _helpID = helpID;
  }

  public String getPageTitle()
  {
    return _pageTitle;
  }

  public void setPageTitle(String pageTitle)
  {
    _pageTitle = pageTitle;
  }

  /** The step's page, made on first use. */
  public Traversable getTraversable()
  {
    if (_traversable == null)
    {
      _traversable = newTraversable();
    }
    return _traversable;
  }

  protected Traversable newTraversable()
  {
    try
    {
      if (_argTypes != null && _args != null)
      {
        return (Traversable) _traversableClass.getConstructor(_argTypes).newInstance(_args);
      }
      java.lang.reflect.Constructor c = _traversableClass.getDeclaredConstructor();
      c.setAccessible(true);
      return (Traversable) c.newInstance();
    }
    catch (Exception e)
    {
      throw new IllegalStateException("cannot create page " + _traversableClass, e);
    }
  }
}
