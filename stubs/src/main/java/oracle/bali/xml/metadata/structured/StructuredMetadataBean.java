// Stand-in for the IDE's structured (global) metadata entry.
package oracle.bali.xml.metadata.structured;

public class StructuredMetadataBean
{
  public StructuredMetadataBean()
  {
  }

  public StructuredMetadataBean(Object baseKey)
  {
    _baseKey = baseKey;
  }

  public Object getBaseKey()
  {
    return _baseKey;
  }

  public void setBaseKey(Object baseKey)
  {
    _baseKey = baseKey;
  }

  private Object _baseKey;
}
