// Stand-in for the Java compiler's storage of a compiled unit: a named file with properties.
package oracle.ojc.interfaces;

public interface Storage
{
  String getName();

  String getPath();

  Object getProperty(String name);
}
