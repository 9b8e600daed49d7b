package oracle.jdeveloper.webapp.faces.backingfile;

import oracle.bali.xml.gui.jdev.JDevXmlContext;

import org.w3c.dom.Element;

/**
 * Implementations compute a component ID for one element; the cache passed in tracks names and IDs
 * already taken, so a provider can avoid clashing with them.
 */
public interface BackingFileIDProvider {

  /**
   * Get the component ID based on the specified jdevXmlContext and xmlElement.
   *
   * @param jdevXmlContext The <code>jdevXmlContext</code>.
   * @param xmlElement     The <code>xmlElement</code>. The xml element will be the one on which the
   *                       component ID is to be calculated.
   * @param cache          The <code>cache</code>. The cache of declared methods and fields in the
   *                       backing file and also IDs found in the JSF page.
   *
   * @return The component ID.
   */
  public String getBackingFileID(final JDevXmlContext jdevXmlContext, final Element xmlElement,
                                 final GetUniquePropertyNameCache cache);
}
