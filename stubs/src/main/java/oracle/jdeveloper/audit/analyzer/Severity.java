// Stand-in for the IDE's Severity.
package oracle.jdeveloper.audit.analyzer;

public class Severity
{
}
