// Stand-in for the IDE's ViolationReport.
package oracle.jdeveloper.audit.analyzer;

public class ViolationReport
{
}
