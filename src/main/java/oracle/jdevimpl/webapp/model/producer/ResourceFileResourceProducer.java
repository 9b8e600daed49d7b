/*
 * Loads classpath resources relative to a reference class through Class.getResource and
 * getResourceAsStream, and never reports expiry. A derived path starting with "/" stays on the
 * classpath from its root. A path that parses as a URL becomes a UrlResourceProducer. Any other
 * path is resolved against the current resource's location, giving a new classpath producer or
 * null. Equality and hashing use the reference class and the resource name together.
 */
package oracle.jdevimpl.webapp.model.producer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import oracle.ide.net.JarUtil;

public class ResourceFileResourceProducer implements ResourceProducer  
{
	public ResourceFileResourceProducer(Class referenceClass, String resourceName)
	{
		m_ReferenceClass = referenceClass;
		m_ResourceName = resourceName;
	}
	
    public byte[] getResourceByteArray()
    {
    	ByteArrayOutputStream out = getOutputStream();                      
	    // A missing resource yields an empty array here, while getResourceText yields null for the
	    // same case.
	    if (out == null) return new byte[0];
	    return out.toByteArray(); 
    }

    public String getResourceText()
    {
        ByteArrayOutputStream out = getOutputStream();                      
        return (out == null) 
                ? null 
                : out.toString(); 
    }

	public URL getResourceURL()                       
	{
		return m_ReferenceClass.getResource(m_ResourceName);
	}
	
	public ResourceProducer getDerivedResourceProducer(String resourcePath)
	{
		// A leading slash makes Class.getResource look from the classpath root instead of the
		// reference class's package.
		if(resourcePath.startsWith("/"))	// resource path relative to root, ignore current resource chain
			return new ResourceFileResourceProducer(m_ReferenceClass, resourcePath);

		URL derivedURL;
		try
		{
			derivedURL= new URL(resourcePath);
			return new UrlResourceProducer(derivedURL);
		}
		catch (MalformedURLException e)
		{
			//this is not a URL nor a basic path (wouldn't be valid here that starts with '/'), so process it as relative
		}

		// If the current resource cannot be found, a relative path has nothing to resolve against
		// and the method returns null.
		URL url= getResourceURL();
		if(url != null)
		{
			try
			{
				//use URL to extract relative directories
				derivedURL = new URL(url, resourcePath);
				String path=null;
				// For a jar URL the path is taken from the resolved URL's entry and gets a leading
				// slash so that it is looked up from the classpath root.
				if (JarUtil.isJarURL(derivedURL))
				{
					path = JarUtil.getJarEntry(derivedURL);
				}
				if (path == null)
				{
					// Otherwise the path is appended to the resource name's directory, for example
					// "/css/main.css" plus "img/a.png" gives "/css/img/a.png"; with no slash the
					// path is used as given, relative to the reference class's package.
					int slashIndex = m_ResourceName.lastIndexOf('/');
					if(slashIndex != -1)
					{
						path = m_ResourceName.substring(0, slashIndex+1) + resourcePath;
					}
					else
					{
						path = resourcePath;
					}
				}
				else if(path.startsWith("/") == false)
				{
					path = "/"+path;
				}
				if(path == null)
				{
					return null;
				}
				return new ResourceFileResourceProducer(m_ReferenceClass, path);
			}
			catch (MalformedURLException e)
			{
				//this is not really a valid resource, return null
				return null;
			}
		}
		return null;
	}
	
	public boolean canExpire() 
	{
		return false;
	}
	
	public boolean isExpired() 
	{
		return false;
	}

	//==========================================================
	//                      Inner use
	//==========================================================

	private ByteArrayOutputStream getOutputStream()
	{
		// A missing resource gives a null stream, which ResourceProducerUtil turns into a null
		// result.
		InputStream in = m_ReferenceClass.getResourceAsStream(m_ResourceName);
	    return ResourceProducerUtil.getResourceStream(in);
	}
	
	//==========================================================
	//                      Object
	//==========================================================

	public boolean equals (Object obj)
	{
		if (obj == this) return true;
		
		if (obj instanceof ResourceFileResourceProducer)
		{
			ResourceFileResourceProducer other = (ResourceFileResourceProducer) obj;
			// Two producers are equal only when both the class and the name match; this agrees
			// with hashCode, which sums the hashes of the same two fields.
			return m_ReferenceClass.equals(other.m_ReferenceClass) && m_ResourceName.equals(other.m_ResourceName);
		}
		
		return false;
	}

	public int hashCode ()
	{
		return m_ResourceName.hashCode() + m_ReferenceClass.hashCode();
	}
	//==========================================================
	//                       Variables
	//==========================================================

	private final Class m_ReferenceClass;
	private final String m_ResourceName;
}
