/*
 * Holds the item array the loader marshals; the setter keeps the given reference, which is null
 * when the loader's map was empty.
 */
package oracle.jdevimpl.webapp.jsp.libraries.wl;

/**
 * Encapsulates a list of WebLogic War Libraries.
 */
public class WLLibraries {
    private WLLibraryItem[] _WLLibraryItems;

    public WLLibraries() {
        super();
    }

    public void setWLLibraryItems(WLLibraryItem[] items) {
        this._WLLibraryItems = items;
    }

    public WLLibraryItem[] getWLLibraryItems() {
        return _WLLibraryItems;
    }
}
