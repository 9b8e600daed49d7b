package oracle.jdevimpl.webapp.model.producer;

import java.io.ByteArrayOutputStream;
import java.net.URL;

import oracle.javatools.util.Pair;

/**
 * Contents of this resource is fetched from the URL denoted.
 */
public class UrlResourceProducer implements ResourceProducer
{
	//=============================================================================
	//                             Constructors 
	//=============================================================================
	
	public UrlResourceProducer(URL resourceURL)
	{
		m_ResourceURL = resourceURL;
	}
	
	//=============================================================================
	//                                Overrides 
	//=============================================================================
	
	public ResourceProducer getDerivedResourceProducer(String resourcePath)
	{
		// The derived producer resolves lazily against this URL; a null URL makes it resolve to
		// null.
		return new DerivedUrlResourceProducer(m_ResourceURL, resourcePath);
	}
	
    public byte[] getResourceByteArray()
    {
    	URL url = getResourceURL();
    	// The stamp is taken before reading, so a change during the read is seen by the next
    	// isExpired.
    	updateTimestamp(url);
		ByteArrayOutputStream out = ResourceProducerUtil.getResourceStream(url);
		return (out != null) 
                ? out.toByteArray() 
                : null;
    }
    
	public String getResourceText()
	{
		URL url = getResourceURL();
		updateTimestamp(url);
		return ResourceProducerUtil.getResourceString(url);
	}
	
	public URL getResourceURL() 
	{
		return m_ResourceURL;
	}
	
	public boolean canExpire()
	{
		return true;
	}
	
	//=============================================================================
	//                                Helpers
	//=============================================================================
	
	private void updateTimestamp(URL url)
	{
		timestamp = ResourceProducerUtil.getLastModified(url);
	}
	
	/**
	 * Compares the stored stamp with the current one; both the OS time and the buffer change id
	 * must match to stay unexpired.
	 */
	public boolean isExpired()
	{
		URL url = getResourceURL();
		Pair<Long,Integer> lastModified = ResourceProducerUtil.getLastModified(url);
		
		/*
		 * If last modified is -1, this means the file does not exist. It should return
		 * true, because it is a change from something to nothing
		 */
		
		if (lastModified.first == -1)
		{
			return true;
		}
		
		/* If there is no previous timestamp, it 
		 * hadn't expired. The timestamp is recorded when the
		 * resource is fetched
		 */
		
		if (timestamp == null)
		{
			return false;
		}
		else if (!timestamp.equals(lastModified))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	//=============================================================================
	//                                Variables 
	//=============================================================================

	protected URL m_ResourceURL;
	private Pair<Long,Integer> timestamp;
}
