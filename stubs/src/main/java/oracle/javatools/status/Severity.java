// Stand-in for the IDE's status severity.
package oracle.javatools.status;

public enum Severity
{
  ERROR,
  WARNING
}
