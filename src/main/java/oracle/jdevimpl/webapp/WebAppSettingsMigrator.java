/*
 * Migrates the web application extension's settings from an older system directory. migrate first
 * lets the ExtensionMigrator base class handle the keys from getSettingKeys. It then copies those
 * same preference objects unchanged from the J2EE extension's preferences.xml, and joins the
 * errors from both steps into one array. findSystemDirFile finds that file by choosing, among the
 * source's subdirectories, the one named for the extension with the highest version.
 */
package oracle.jdevimpl.webapp;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ide.util.Version;

import oracle.ide.migration.ExtensionMigrator;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/*
 * WebAppSettingsMigrator
 * J2EE Web project Settings Migrator 
 * It copies the following settings if present.
 * 1. CSSEditingOptions 
 * 2. TagGenerationEditorOptions 
 */

public class WebAppSettingsMigrator extends ExtensionMigrator {

    private static final String EXTENSION_ID = "oracle.j2ee.webapp";

    protected List getSettingKeys() {
        ArrayList list = new ArrayList();
        list.add("CSSEditingOptions");
        list.add("TagGenerationEditorOptions");
        return list;
    }

    protected String getExtensionID() {
        return EXTENSION_ID;
    }

    /**
     * Returns the base class's errors with any copy errors appended. If the base result is null or
     * empty, it is replaced by the copy errors, so the result is null only when both steps report
     * none.
     */
    public String[] migrate(File sourceDir, File destDir) {
        String[] ret=super.migrate(sourceDir, destDir);

        {
        File srcFile = findJ2EEPreferencesFile( URLFactory.newFileURL(sourceDir) );
        // When the source preferences file is missing or unreadable, only the base class's result
        // is returned.
        if (srcFile.isFile() && srcFile.canRead()) {
            // Copy the listed preference objects as is
            File destFile = null;

            List settingKeys = getSettingKeys();
            String extensionID = getExtensionID();
            String[] errors = ExtensionMigrator.copyPreferenceObjectsAsIs(srcFile, destFile, settingKeys, extensionID );
            if (errors!= null && errors.length > 0 ) {
                if (ret == null || ret.length == 0) {
                    ret = errors;
                } else {
                    ArrayList arr = new ArrayList();
                    arr.addAll(Arrays.asList(ret));
                    arr.addAll(Arrays.asList(errors));
                    ret = (String[])arr.toArray(new String[arr.size()]);
                }
            }
        }
        }

        return ret;
    }

    public static File findJ2EEPreferencesFile(URL root) {
        File srcFile = findJ2EESystemDirFile(root);
        File prefSrc = new File(srcFile, "preferences.xml");
        return prefSrc;
    }

    public static File findJ2EESystemDirFile(URL root) {
        return findSystemDirFile(root, "oracle.j2ee");
    }

    // Finds the configuration directory of the given extension under the system directory,
    // falling back to the system directory itself.
    
    public static File findSystemDirFile(URL root, String extension) {
        // A root that cannot be listed is returned as is.
        URL[] subdirs = URLFileSystem.list(root);
        if (subdirs == null) {
            return new File(URLFileSystem.getPlatformPathName(root));
        }

        Version productVersion = null;
        String rootName = URLFileSystem.getFileName(root);
        // A root named system plus a version string lets a bare extension folder inherit that
        // version; a root named only system gives none.
        if (hasPrefix(rootName, "system")) {
            productVersion = versionOrNull(removePrefix(rootName, "system"));
        }
        URL latestUrl = null;
        Version latestVersion = null;

        for (URL dir : subdirs) {
            if (URLFileSystem.isDirectory(dir)) {
                // Abbreviated names count too: o.j2ee.1.2 is read as oracle.j2ee.1.2.
                String name = expandExtensionId(URLFileSystem.getFileName(dir));
                Version candidateVersion = null;
                // A folder named exactly as the extension counts only when the root's name
                // supplied a version. A folder named extension plus a dot and a version counts
                // when that suffix parses.
                if (productVersion != null && (name.equals(extension))) {
                    candidateVersion = productVersion;
                } else if (hasPrefix(name, extension + ".")) {
                    candidateVersion = versionOrNull(removePrefix(name, extension + "."));
                }
                // Strictly greater, so when two folders have equal versions, the first one listed
                // wins. Example: oracle.j2ee.1.1 and o.j2ee.1.2 give the second folder.
                if (candidateVersion != null
                        && (latestVersion == null || candidateVersion.compareTo(latestVersion) > 0)) {
                    latestVersion = candidateVersion;
                    latestUrl = dir;
                }
            }
        }

        // No qualifying subdirectory: fall back to the root itself.
        if (latestUrl == null) {
            return new File(URLFileSystem.getPlatformPathName(root));
        }
        return new File(URLFileSystem.getPlatformPathName(latestUrl));
    }

    private static boolean hasPrefix(String text, String prefix) {
        // Requires text after the prefix, so a name equal to the prefix does not match.
        return text.startsWith(prefix) && (text.length() > prefix.length());
    }

    private static String expandExtensionId(String name) {
        if (name != null && name.startsWith("o.") && name.length() > "o.".length()) {
            return "oracle." + name.substring("o.".length());
        }
        return name;
    }

    private static String removePrefix(String text, String prefix) {
        return text.substring(prefix.length());
    }

    /**
     * A suffix the Version constructor rejects with NumberFormatException yields null, and the
     * folder is then ignored.
     */
    private static Version versionOrNull(String version) {
        try {
            return new Version(version);
        } catch (NumberFormatException nfe) {
            return null;
        }
    }
}
