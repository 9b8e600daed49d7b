package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import oracle.bali.xml.model.XmlContext;
import oracle.jdevimpl.webapp.model.css.CSSValues;
import oracle.jdevimpl.webapp.model.css.dom.DocumentUtils;

import org.w3c.dom.Node;

/**
 * Default implementation of CSSContextHandle.
 */
public class DefaultCSSContextHandle
  implements CSSContextHandleSource.Handle
{
  /**
   * Class and style lookups are deferred until first asked for, then cached for the life of the
   * handle.
   */
  public DefaultCSSContextHandle(XmlContext context, Node ownerNode)
  {
    super();
    _context = context;
    _ownerNode = ownerNode;
  }

  /**
   * Get the available classes for this CSSContextHandle.
   * 
   * @return the classes
   */
  public Collection<String> getAvailableClasses()
  {
    if (_classes == null)
    {
      _classes = DocumentUtils.getUsedClasses(_context, _ownerNode);
    }

    return _classes;
  }

  /**
   * Get a map of the resolved class styles for the available classes of
   * this CSSContextHandle.
   * 
   * @return the resolved class styles
   */
  public Map<String, CSSValues> getResolvedClassStyles()
  {
    if (_styles == null)
    {
      Collection<String> usedClasses = getAvailableClasses();

      // With no classes in use the style lookup is skipped and an immutable empty map is cached.
      if (usedClasses.isEmpty())
      {
        _styles = Collections.emptyMap();
      }
      else
      {
        _styles = DocumentUtils.getClassProperties(_context, _ownerNode, usedClasses);
      }
    }

    return _styles;
  }

  private XmlContext _context;
  private Node _ownerNode;
  private Collection<String> _classes;
  private Map<String, CSSValues> _styles;
}
