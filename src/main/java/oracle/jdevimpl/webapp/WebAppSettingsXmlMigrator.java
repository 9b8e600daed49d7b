/*
 * Rewrites the web app client settings in preferences.xml that were written under older
 * client-preferences namespaces, within XMLMigrator's framework, using one category. canMigrate
 * and getSourceFile point the base class at the J2EE extension's system folder, as chosen by
 * WebAppSettingsMigrator, instead of at sourceDir itself. migrate only registers the
 * obsolete-options.xsl stylesheet with Object2Dom for HashMap documents in those namespaces, and
 * returns the logger's errors.
 */
package oracle.jdevimpl.webapp;

import java.io.File;
import java.net.URL;

import oracle.ide.config.ClientSetting;
import oracle.ide.marshal.xml.Object2Dom;
import oracle.ide.migration.XMLMigrator;
import oracle.ide.net.URLFactory;

/* Migrates the webapp client settings kept in preferences.xml
*/
public class WebAppSettingsXmlMigrator extends XMLMigrator {

    private static final int USER_WEBAPP_SETTINGS = 0;

    /**
     * The single category; getDescription returns null for it.
     */
    private static int[] categories = {USER_WEBAPP_SETTINGS};

    private static final String ROOT_TAG = "client-settings";
    
    /**
     * Static, so registration happens once per class load no matter how many instances call
     * migrate.
     */
    private static boolean registered = false;

    public WebAppSettingsXmlMigrator() {
        super(categories);
    }

    protected String getFileName() {
        return "preferences.xml";
    }

    protected String getNamespaceURI() {
        return ClientSetting.NAMESPACE_URI;
    }

    protected String getRootTag() {
        return ROOT_TAG;
    }

    public String getDescription(int category) {
        return null;
    }

    public boolean canMigrate(int category, File sourceDir) {
        return super.canMigrate(category, WebAppSettingsMigrator.findJ2EESystemDirFile(URLFactory.newFileURL(sourceDir)));
    }
    
    protected File getSourceFile(File sourceDir, File destDir) {
        return WebAppSettingsMigrator.findJ2EEPreferencesFile( URLFactory.newFileURL(sourceDir) );
    }

    public String[] migrate(File sourceDir, File destDir) {
        registerTransform();
        return getLogger().getErrors();
    }

    // Registers the transforms only once, on first use.
    protected static void registerTransform() {
        // A later call returns at once, so each namespace gets its stylesheet registered only
        // once.
        if (registered) {
            return;
        }
        registered = true;
        // Resolved relative to this class's package, and used for every namespace below under the
        // same root tag.
        URL transformURL =
            WebAppSettingsXmlMigrator.class.getResource("obsolete-options.xsl");
        
        // Apply obsolete-options.xsl to client preferences of the older namespaces.
        Object2Dom.registerTransform("java.util.HashMap",
                                    "http://xmlns.oracle.com/jdeveloper/905/client-preferences",
                                    ROOT_TAG, transformURL);

        // Each older namespace needs its own registration; supporting another one means adding
        // another call with the same arguments.
        Object2Dom.registerTransform("java.util.HashMap",
                                     "http://xmlns.oracle.com/jdeveloper/9051/client-preferences",
                                     ROOT_TAG, transformURL);

        Object2Dom.registerTransform("java.util.HashMap",
                                     "http://xmlns.oracle.com/jdeveloper/10120/client-preferences",
                                     ROOT_TAG, transformURL);

        Object2Dom.registerTransform("java.util.HashMap",
                                     "http://xmlns.oracle.com/jdeveloper/10130/client-preferences",
                                     ROOT_TAG, transformURL);

        Object2Dom.registerTransform("java.util.HashMap",
                                     "http://xmlns.oracle.com/jdeveloper/101303/client-preferences",
                                     ROOT_TAG, transformURL);
    }
}
