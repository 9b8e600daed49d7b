package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.util.Collection;
import java.util.Map;

import oracle.jdevimpl.webapp.model.css.CSSValues;

import org.w3c.dom.Node;

/**
 * Interface defining an object that produces CSSContextHandle objects.
 */
public interface CSSContextHandleSource
{
  /**
   * Get the CSSContextHandle for the given node.
   * 
   * @param node the node
   * 
   * @return the handle
   */
  Handle getHandle(Node node);

  /**
   * Per-node view of the CSS classes in use and their resolved styles.
   */
  public interface Handle
  {
    Collection<String> getAvailableClasses();

    Map<String, CSSValues> getResolvedClassStyles();
  }
}
