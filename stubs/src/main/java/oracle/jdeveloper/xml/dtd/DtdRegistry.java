// Stand-in for the IDE's DtdRegistry.
package oracle.jdeveloper.xml.dtd;

public class DtdRegistry extends Exception
{
  public DtdRegistry() { }

  public DtdRegistry(String message) { super(message); }
}
