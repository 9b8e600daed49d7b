/*
 * Forwards every call to a producer that it holds only by weak reference, so the caller must keep
 * a strong reference elsewhere to keep the delegate alive. Once the delegate is collected, calls
 * go to a shared no-op producer that returns empty or null content and reports itself as expired.
 * Derived producers are wrapped in the same way.
 */
package oracle.jdevimpl.webapp.model.producer;

import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * WeakResourceProducerProxy
 * 
 * Simply forwards methods onto another resource producer
 * but holds it as a weak reference, 
 * so memory spec can be used to invalidate stale data
 *
 */
public class WeakResourceProducerProxy implements ResourceProducer {

	public WeakResourceProducerProxy(ResourceProducer resourceProducer)
	{
		// Only a weak reference is kept, so without another strong reference the delegate can be
		// collected at any time.
		this.resourceProducer = new WeakReference<ResourceProducer>(resourceProducer);
	}
	
	public byte[] getResourceByteArray() 
	{
		return getDelegate().getResourceByteArray();
	}

	public String getResourceText() 
	{
		return getDelegate().getResourceText();
	}

	public URL getResourceURL() 
	{
		return getDelegate().getResourceURL();
	}

	public ResourceProducer getDerivedResourceProducer(String resourcePath) 
	{
		ResourceProducer derived = getDelegate().getDerivedResourceProducer(resourcePath);
		// The derived producer is held only weakly as well; if nothing else references it, it may
		// be collected soon after this returns.
		return (derived != null) ? new WeakResourceProducerProxy(derived) : null;
	}

	public boolean canExpire() 
	{
		return getDelegate().canExpire();	
	}

	public boolean isExpired() 
	{
		return getDelegate().isExpired();
	}

	private ResourceProducer getDelegate()
	{
		// Reading the reference once into a local prevents it from being cleared between the null
		// check and the use.
		ResourceProducer producer = resourceProducer.get();
		return (producer != null) ? producer : _sNO_OP_RESOURCE_PRODUCER; 
	}
	
	//=================================================================================  
	
	private static final ResourceProducer _sNO_OP_RESOURCE_PRODUCER = new ResourceProducer()
	{
		public byte[] getResourceByteArray() 
		{
			// An empty array rather than null, the same as ResourceFileResourceProducer returns
			// for a missing resource.
			return new byte[0];
		}

		public String getResourceText() 
		{
			return null;
		}

		public URL getResourceURL() 
		{
			return null;
		}

		public ResourceProducer getDerivedResourceProducer(String resourcePath) 
		{
			return null;
		}

		public boolean canExpire() 
		{
			// Reporting both expirable and expired makes a caller that checks expiry treat a
			// cleared delegate as changed.
			return true;
		}

		public boolean isExpired() 
		{
			return true;
		}		
	};
	
	//=================================================================================  
	
	private WeakReference<ResourceProducer> resourceProducer;
}
