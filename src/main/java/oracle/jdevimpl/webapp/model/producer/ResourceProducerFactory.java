package oracle.jdevimpl.webapp.model.producer;

/**
 * Creates producers from a file path or a full URL string.
 */
public interface ResourceProducerFactory
{
	/** Create a new "raw" resorce producer for the given resource path. Could be path of a file or
	 * a full URL.
	 */
	public ResourceProducer getResourceProducer(String resourcePath);
}
