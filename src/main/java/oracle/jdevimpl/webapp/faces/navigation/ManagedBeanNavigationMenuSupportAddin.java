/*
 * At add-in start-up, registers the managed-bean navigation menu listener with the navigation menu
 * manager for JSP source nodes and XML selection elements. The listener is passed as a MetaClass
 * built from its class name and this class's loader, not as an instance.
 */
package oracle.jdevimpl.webapp.faces.navigation;

import javax.ide.util.MetaClass;

import oracle.bali.xml.gui.jdev.selection.XmlSelectionElement;
import oracle.ide.Addin;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.navigation.NavigationMenuListener;
import oracle.jdeveloper.webapp.navigation.NavigationMenuManager;

public class ManagedBeanNavigationMenuSupportAddin
  implements Addin
{
  public void initialize()
  {
    NavigationMenuManager.getNavigationMenuManager().
      registerNavigationMenuListener(
        new MetaClass<NavigationMenuListener>(getClass().getClassLoader(),
                                              "oracle.jdevimpl.webapp.faces.navigation.ManagedBeanNavigationMenuListener"),
        JspSourceNode.class, true, XmlSelectionElement.class);
  }
}
