package oracle.jdeveloper.webapp.design;

import javax.servlet.jsp.PageContext;

/**
 * @deprecated This interface can be removed.
 */
@Deprecated
public interface ContextualObjectProvider
{
  /**
   * Update a contextual page flow controller with external information.
   *
   * This interface is intended to provide a way for providers of libraries to
   * update a page flow controller in the page flow controller hierarchy with
   * logical information.
   *
   * The current design behavior environment provides a runtime environment
   * which is representative of the current browser state at or around the
   * current entry position in the runtime XML model.
   *
   * @param pageContext the current page context
   * @param cl the class loader for the design time classes which are to be
   *        used while executing the current state (and the current JSP page).
   */
  void updateContextualObjects(PageContext pageContext, ClassLoader cl);

}
