package oracle.jdevimpl.webapp.jsp.libraries.model;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.ide.Context;
import oracle.jdeveloper.jsp.libraries.JspLibrary;

/**
 * A project's own instance of a shared tag library. It starts with the
 * properties of the shared (base) library and remembers which properties
 * the project changed, so that later changes to the shared library only
 * reach the properties the project left alone.
 */
public class DerivedJspLibrary extends JspLibrary
{
  /**
   * @param baseLibrary the shared library; the new instance copies its
   *        properties
   */
  public DerivedJspLibrary(JspLibrary baseLibrary)
  {
    super(baseLibrary);
    _baseLibrary = baseLibrary;
    // Set last, so property sets made while the base properties are copied are not counted as
    // project changes.
    _initialized = true;
  }

  /**
   * @return the shared library this one was derived from
   */
  public JspLibrary getBaseLibrary()
  {
    return _baseLibrary;
  }

  /**
   * @return whether there is a base library
   */
  public boolean isDerived()
  {
    return _baseLibrary != null;
  }

  /**
   * @return the names of the properties whose value the project set to
   *         something other than the base library's value
   */
  public Collection<String> getChangedProperties()
  {
    return Collections.unmodifiableSet(_changedProperties);
  }

  /**
   * The base library's ids (its kind may add ids that depend on the context), unless the project
   * changed the library's ids.
   */
  @Override
  public Object[] getLibraryIds(Context context)
  {
    // A library-ids change made by the project stops the base's ids from showing through.
    if (_baseLibrary != null && !_changedProperties.contains(PROP_LIBRARIES))
      return _baseLibrary.getLibraryIds(context);
    return super.getLibraryIds(context);
  }

  @Override
  public void setProperty(String name, Object value)
  {
    super.setProperty(name, value);
    // With no base library there is nothing to compare against, so nothing is tracked.
    if (!_initialized || _baseLibrary == null)
      return;
    Object baseValue = _baseLibrary.getProperty(name);
    // Setting a value back to the base value, null included, drops the name again, so later base
    // changes reach that property once more.
    boolean same = (baseValue == null) ? value == null : baseValue.equals(value);
    if (same)
      _changedProperties.remove(name);
    else
      _changedProperties.add(name);
  }

  private final JspLibrary _baseLibrary;
  private final Set<String> _changedProperties = new LinkedHashSet<String>();
  private boolean _initialized;
}
