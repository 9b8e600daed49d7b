package oracle.jdevimpl.webapp.jsp.libraries.wl;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import oracle.ide.marshal.xml.Object2Dom;
import oracle.ide.xml.XMLUtil;
import oracle.jdeveloper.jsp.libraries.WarInfo;
import oracle.xml.parser.v2.XMLDocument;

/*
 * Responsible for both, marshalling a WLLibraries object and saving
 * it to the destination location, as well as reading an XML document
 * from a location and building a WLLibraries object.
 */
public class WLLibraryLoader {
    private static final String DOCUMENT_ID = "wl-libraries";

    private static final String LIBS_ROOT_ELEMENT_NAME = "wl-libraries";

    /**
     * Writes one WLLibraryItem per map entry, keyed by the map's jar string, to the given
     * location.
     */
    public static void save(Map<String, WarInfo> sharedWLLibraries, URL location) throws IOException {
        Object2Dom o2d = Object2Dom.newInstance();
        // Save and getWLLibraries must use the same namespace, or a saved document would not be
        // read back.
        String nsURI = XMLUtil.toNamespaceURI(DOCUMENT_ID);
        o2d.setNamespaceURI(nsURI);

        WLLibraryItem[] wlLibraries = null;
        // An empty map leaves the item array null rather than zero-length.
        if (!sharedWLLibraries.isEmpty()) {
            wlLibraries = new WLLibraryItem[sharedWLLibraries.size()];

            Set<String> keys = sharedWLLibraries.keySet();
            int i = 0;
            // Item order follows the map's key set iteration order.
            for (String jarString : keys) {
                wlLibraries[i++] = new WLLibraryItem(jarString, sharedWLLibraries.get(jarString));
            }
        }
        WLLibraries libraries = new WLLibraries();
        libraries.setWLLibraryItems(wlLibraries);

        XMLDocument xmlDocument = o2d.toDocument(libraries, LIBS_ROOT_ELEMENT_NAME, WLLibraries.class);
        XMLUtil.writeXML(xmlDocument, location);
    }

    /*
     * Return a fully populated WLLibraries object whose fields represent the
     * contents of the document at the given location.
     */
    public static WLLibraries getWLLibraries(URL location) throws IOException {
        // Mirrors the namespace setup in save so both directions agree on the document format.
        Object2Dom o2d = Object2Dom.newInstance();
        String nsURI = XMLUtil.toNamespaceURI(DOCUMENT_ID);
        o2d.setNamespaceURI(nsURI);
        return (WLLibraries) o2d.toObject(location, WLLibraries.class);
    }
}
