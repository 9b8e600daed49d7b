package oracle.jdevimpl.webapp.jsp.libraries.wl;

import oracle.ide.Addin;
import oracle.jdeveloper.deploy.DeploymentManager;

/**
 * Add-in to recognize and manage war libraries.  An instance of this class
 * is instantiated by the framework.
 */
public class WebLogicJspLibraryAddin implements Addin {
    public WebLogicJspLibraryAddin() {
    }

    /**
     * @see Addin
     */
    public void initialize() {
        WLJspLibraryProvider.getInstance().init();
        // Registers the listener behind WebLogic103Condition, so weblogic.xml is only changed for
        // WAR deployments to WebLogic 10.3 or later.
        DeploymentManager.addDeployerListener(new WebLogic103Condition(),
                                              new WebLogicDeployerListener(),
                                              0.9f);

    }
}
