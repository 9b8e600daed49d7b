/*
 * Carries the web app version through the wizard's shared Namespace: initPanel stores the
 * last-used version under a fixed key, and commitPanel reads it back and creates the web app node
 * with it, so initPanel must run first.
 */
package oracle.jdevimpl.webapp.jsp.wizards.panels;

import oracle.ide.model.Project;
import oracle.ide.util.Namespace;
import oracle.jdevimpl.xml.j2ee.war.WebAppCreatorUtil;

/**
 * Utility class for the NewWebAppTraversablePanel
 */
public final class NewWebAppTraversablePanelUtils
{
    /**
     * Called when the Panel is Initialized
     */
    public static void initPanel(final Namespace launcher)
    {
        final String webAppVersion = WebAppCreatorUtil.getLastWebAppVersion();
        launcher.put("NewWebAppTraversablePanel.WEB_APP_VERSION_KEY", 
                     webAppVersion);
    }
    
    /**
     * Called when the Panel is Committed
     */
    public static void commitPanel(final Namespace launcher,
                                   final Project project)
    {
        // The key must match the one initPanel writes; if nothing was stored, get yields null and
        // that null version is passed on to createWebAppNode.
        final String version = 
            (String)launcher.get("NewWebAppTraversablePanel.WEB_APP_VERSION_KEY");
 
        WebAppCreatorUtil.createWebAppNode(project, version);
    }
    
    /**
     * Private Constructor
     */
    private NewWebAppTraversablePanelUtils()
    {}
}
