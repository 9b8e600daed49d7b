/*
 * Resolves a relative path against a base URL lazily, on the first getResourceURL call, and
 * inherits reading and expiry tracking from UrlResourceProducer. The path is normalised once in
 * the constructor, and the resolved URL is stored in the inherited URL field.
 */
package oracle.jdevimpl.webapp.model.producer;

import java.net.URL;

import oracle.jdevimpl.webapp.IdeHelper;

public class DerivedUrlResourceProducer extends UrlResourceProducer
{
	public DerivedUrlResourceProducer(URL baseProducerURL, String resourcePath)
	{
		// Passing null leaves the inherited URL field empty until getResourceURL resolves and
		// fills it.
		super(null);
		
		m_BaseResourceURL = baseProducerURL;
		
		// collapse double slashes unless the path carries a URL scheme
		if ((resourcePath.indexOf("//") != -1) && (resourcePath.indexOf("://") == -1))
			resourcePath = resourcePath.replace("//", "/");
		
		m_ResourcePath = resourcePath;
	}
	
	//=============================================================================
	//                                Overrides 
	//=============================================================================

	public URL getResourceURL()
	{
		// A null base or a null resolution is not cached, so the next call tries again.
		if (m_ResourceURL == null && m_BaseResourceURL != null)
		{
			m_ResourceURL = resolveResourceURL(m_BaseResourceURL);
		}
		return m_ResourceURL;
	}
	
	//=============================================================================
	//                                Helpers
	//=============================================================================
	
	// resolve the resource path relative to the base URL
	protected URL resolveResourceURL(URL baseURL)
	{
		URL resolvedURL = IdeHelper.resolveURL(baseURL, m_ResourcePath);
		return resolvedURL;
	}	
	
	//=============================================================================
	//                                Variables
	//=============================================================================
	
	protected URL m_BaseResourceURL;
	protected String m_ResourcePath;
}
