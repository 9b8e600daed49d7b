/*
 * Reads a resource given by a path resolved against a text node's URL, and hands both the byte and
 * the text reads to ResourceProducerUtil. The resolved URL is cached on first use. Derived
 * producers are built from that URL through UrlResourceProducer, and this producer never reports
 * itself as expiring.
 */
package oracle.jdevimpl.webapp.model.producer;

import java.io.ByteArrayOutputStream;
import java.net.URL;

import oracle.ide.model.TextNode;
import oracle.jdevimpl.webapp.IdeHelper;

public class DefaultResourceProducer implements ResourceProducer
{
	public DefaultResourceProducer(TextNode node, String resourcePath)                          
	{
		textNode = node;
		this.resourcePath = resourcePath;
	}
	
    public byte[] getResourceByteArray()
    {
		ByteArrayOutputStream out = ResourceProducerUtil.getResourceStream(getResourceURL());
		return (out != null) 
                ? out.toByteArray() 
                : null;
    }

    public String getResourceText()
    {
        return ResourceProducerUtil.getResourceString(getResourceURL());
    }
	
	public URL getResourceURL()
	{
		// Once a non-null URL is cached, later changes to the node's URL are not picked up; a null
		// resolution is not cached and is retried on the next call.
		if (resourceURL != null) 
		{
			return resourceURL;
		}
		// With no path the URL stays null, which makes both reads return null through
		// ResourceProducerUtil.
		if (resourcePath == null)
		{
			return null;
		}
		return resourceURL = IdeHelper.resolveURL(textNode.getURL(), resourcePath);
	}
	
	//===========================================================
	//                      Implemenation
	//===========================================================

	/** Resolves the given path against this resource's URL through a {@link UrlResourceProducer}. */
	public ResourceProducer getDerivedResourceProducer(String resourcePath)
	{
		URL baseURL = getResourceURL();
		if (baseURL != null)
		{
			UrlResourceProducer baseProducer = new UrlResourceProducer(baseURL);
			return baseProducer.getDerivedResourceProducer(resourcePath);
		}
		// Reached when the path is null or resolution gave no URL, so nothing can be resolved
		// relative to this resource.
		throw new IllegalStateException(
				"The resource coulnd not loaded. " +
				"Getting relative resource from it can not happen.");
	}
	
	public boolean canExpire() 
	{
		return false;
	}
	
	public boolean isExpired() 
	{
		return false;
	}
	
	//===========================================================
	//                      Variables
	//===========================================================
	
	private final TextNode textNode;
	protected final String resourcePath;
	private URL resourceURL;
}
