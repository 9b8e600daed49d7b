// Stand-in for the IDE's Severity.
package oracle.javatools.status;

public class Severity
{
}
