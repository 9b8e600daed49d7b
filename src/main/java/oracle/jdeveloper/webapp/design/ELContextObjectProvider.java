package oracle.jdeveloper.webapp.design;

import javax.servlet.ServletRequest;

/**
 * Called before expression evaluation so providers can add their objects to the request under the
 * given class loader.
 */
public interface ELContextObjectProvider
{

  /**
   * Updates the EL context objects.
   *
   * This interface is intended to provide a way for providers of libraries to
   * update a page flow controller in the page flow controller hierarchy with
   * logical information.
   *
   * The current design behavior environment provides a runtime environment
   * which is representative of the current browser state at or around the
   * current entry position in the runtime XML model.
   *
   * @param request the request which would be used evaluating expressions
   * @param cl the class loader for the design time classes which are to be used in the evaluation context
   */
  public void updateELContextObjects( ServletRequest request, ClassLoader cl );
  
}
