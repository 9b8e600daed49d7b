package oracle.jdevimpl.webapp.common;

/**
 * The implementers of this interface provide a default unique attribute name for a given element name.
 */
public interface DefaultUniqueAttributeLookup{

    /**
   * Returns the default unique attribute associated with the given element.
   * @param elementName The name of the element
   * @return The name of the default unique attribute for the element.
   */
     
    public String getUniqueAttributeName(String elementName);
    
}
