/*
 * IDE add-in whose initialize step registers the JSP pieces of Faces support in shared registries.
 * It adds a provider of navigation outcomes, two EL variable providers and an action provider for
 * the EL expression builder panel.
 */
package oracle.jdevimpl.webapp.faces;

import oracle.ide.Addin;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.expressionbuilder.ELExpressionBuilderPanel;
import oracle.jdeveloper.webapp.faces.config.navigation.NavigationRuleOutcomesProviderRegistry;
import oracle.jdevimpl.webapp.faces.el.FacesELExpressionBuilderPanelActionProvider;
import oracle.jdevimpl.webapp.faces.el.ManagedBeanVariableProvider;
import oracle.jdevimpl.webapp.faces.el.ResourceBundleVariableProvider;

public class FacesJspAddin implements Addin
{
  /**
   * Method called to initialize the Addin
   */
  public void initialize() 
  {
    NavigationRuleOutcomesProviderRegistry.addNavigationRuleOutcomesProvider(new JspNavigationRuleOutcomesProvider());

    // The managed bean provider comes from its class's own getter, while the resource bundle
    // provider is newly made here; both go to the single ELManager.
    ELManager.getELManager().registerVariableProvider(ManagedBeanVariableProvider.getVariableProvider());
    ELManager.getELManager().registerVariableProvider(new ResourceBundleVariableProvider());

    // Adds an action provider to the EL expression builder panel through a static registration
    // call.
    ELExpressionBuilderPanel.addELExpressionBuilderPanelActionProvider(new FacesELExpressionBuilderPanelActionProvider());
  }
}
