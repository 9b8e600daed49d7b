// Stand-in for the IDE's metadata function (callable from metadata expressions).
package oracle.bali.xml.metadata;

import java.util.Map;

public interface MetadataFunction
{
  public Object evaluate(Map implicitObjects, Object[] args) throws MetadataException;

  public Class[] getArgumentTypes();

  public Class getReturnType();

  public boolean isMacro();
}
