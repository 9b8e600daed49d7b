// Stand-in for the IDE's copyable-object contract.
package oracle.javatools.util;

public interface Copyable
{
  Object copyTo(Object target);
}
