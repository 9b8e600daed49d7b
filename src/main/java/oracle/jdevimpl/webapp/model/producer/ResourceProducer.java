package oracle.jdevimpl.webapp.model.producer;

import java.net.URL;

/** Provides access to the contents of a resource. These contents may be text or binary,
 * and they may be obtained as {@link String} or as a <code>byte[]</code>, respectively,
 * or as {@link URL}s.
 * 
 * <p>In many cases, the contents will be files in a J2EE Web project.
 * However, the contents need not be files.
 */
public interface ResourceProducer
{
    /** Get the contents of this server resource as a byte array.
     * Leave it to the client to decide what text encoding to apply to the resulting binary data.
     * @see #getResourceText
     * @return The binary contents of this file.
     */
    public byte[] getResourceByteArray();
    
    /** Get the contents of this server resource as a String, if that makes sense.
     * Do not use this method to get the contents of a binary resource.
     * @see #getResourceByteArray
     * @return The text contents of this file.
     */
    public String getResourceText();
    
    /** Get a {@link URL} for this server resource.
     * @return A URL for this server resource.
     */
    public URL getResourceURL();
    
    /** Produce a new {@link ResourceProducer}&mdash;presumably for a related resource, relative to this one.
     */
    public ResourceProducer getDerivedResourceProducer(String resourcePath);
  
    /** Tells if the resource produced by this resource producer is expirable or not. If not,
     * it assumes that the resource does not change.
     */
    public boolean canExpire();
    
    /** Tells if the resource produced by this resource producer changed since last fetch */ 
    public boolean isExpired();
}
