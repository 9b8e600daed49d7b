/*
 * Bean recording one shared war library: its key string, the war's location as an external-form
 * URL string, its last-modified time, whether the IDE created it, and, for IDE-created wars only,
 * three manifest main attributes. The loader builds one item per map entry through the WarInfo
 * constructor before marshalling. The plain setters and getters serve when the saved XML is read
 * back.
 */
package oracle.jdevimpl.webapp.jsp.libraries.wl;

import java.util.jar.Attributes;

import oracle.jdeveloper.jsp.libraries.WarInfo;

/*
 * Simple state bean describing a shared war library, persisted
 * through WLLibraryLoader.
 */
public class WLLibraryItem {
    /**
     * Key under which the war was held in the map passed to the loader's save.
     */
    private String jarString;

    private String absoluteWarLibraryURL;

    private long lastModified;

    private boolean createdByJDev;

    private String extensionName;

    private String specificationVersion;

    private String implementationVersion;

    /**
     * Leaves every field at its default (null strings, zero time, false flag) so values can be
     * filled in through the setters.
     */
    public WLLibraryItem() {
        super();
    }

    /**
     * Requires a non-null warInfo with a location; the three manifest values are read only when
     * the war is IDE-created, so for any other war they stay null.
     */
    public WLLibraryItem(String jarString, WarInfo warInfo) {
        super();
        this.jarString = jarString;
        this.absoluteWarLibraryURL = warInfo.getLocation().toExternalForm();
        this.lastModified = warInfo.getLastModified();
        this.createdByJDev = warInfo.isCreatedByJDev();
        if (warInfo.isCreatedByJDev()) {
            this.extensionName =
                    warInfo.getManifest().getMainAttributes().getValue(Attributes.Name.EXTENSION_NAME);
            this.specificationVersion =
                    warInfo.getManifest().getMainAttributes().getValue(Attributes.Name.SPECIFICATION_VERSION);
            this.implementationVersion =
                    warInfo.getManifest().getMainAttributes().getValue(Attributes.Name.IMPLEMENTATION_VERSION);
        }
    }

    public void setJarString(String jarString) {
        this.jarString = jarString;
    }

    public String getJarString() {
        return jarString;
    }

    public void setAbsoluteWarLibraryURL(String absoluteWarLibraryURL) {
        this.absoluteWarLibraryURL = absoluteWarLibraryURL;
    }

    public String getAbsoluteWarLibraryURL() {
        return absoluteWarLibraryURL;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setCreatedByJDev(boolean createdByJDev) {
        this.createdByJDev = createdByJDev;
    }

    public boolean getCreatedByJDev() {
        return createdByJDev;
    }

    public void setSpecificationVersion(String specificationVersion) {
        this.specificationVersion = specificationVersion;
    }

    public String getSpecificationVersion() {
        return specificationVersion;
    }

    public void setExtensionName(String extensionName) {
        this.extensionName = extensionName;
    }

    public String getExtensionName() {
        return extensionName;
    }

    public void setImplementationVersion(String implementationVersion) {
        this.implementationVersion = implementationVersion;
    }

    public String getImplementationVersion() {
        return implementationVersion;
    }

}
