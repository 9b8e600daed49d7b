package oracle.jdeveloper.webapp.metadata.types;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;

import org.w3c.dom.Node;

/**
 * Gathers the JSP variables a tag of a page makes available to EL expressions: scoped variables
 * (in the page, request, session or application scope) and unscoped ones (such as a loaded
 * resource bundle). A tag's metadata names the gatherer class of the tag; it is made with its
 * public no-argument constructor.
 * <p>
 * Each gather method answers a list of {@link JspVariable}s; a gatherer that makes no variables
 * of one kind leaves that method as it is (an empty list).
 */
public abstract class JspVariableGatherer
{
  /**
   * A subclass still needs a public no-argument constructor, because gatherers are made through
   * it.
   */
  protected JspVariableGatherer()
  {
  }

  /**
   * The scoped variables the node (a tag element) makes.
   */
  public List gatherScopedVariables(Context context, Node node)
  {
    // Collections.EMPTY_LIST is immutable, so callers must not add to the result.
    return Collections.EMPTY_LIST;
  }

  /**
   * The unscoped variables the node (a tag element) makes.
   */
  public List gatherUnscopedVariables(Context context, Node node)
  {
    return Collections.EMPTY_LIST;
  }

  /**
   * The scoped variables the node makes, with a cache of the gathering pass that a gatherer may
   * keep its own results in; by default {@link #gatherScopedVariables(Context, Node)}.
   */
  public List gatherScopedVariables(Context context, Node node, Map cache)
  {
    // Delegates to the two-argument form, so a gatherer that overrides only that form still serves
    // callers that pass a cache.
    return gatherScopedVariables(context, node);
  }

  /**
   * The unscoped variables the node makes, with a cache of the gathering pass; by default
   * {@link #gatherUnscopedVariables(Context, Node)}.
   */
  public List gatherUnscopedVariables(Context context, Node node, Map cache)
  {
    return gatherUnscopedVariables(context, node);
  }
}
