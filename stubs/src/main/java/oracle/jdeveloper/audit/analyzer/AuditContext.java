// Stand-in for the IDE's AuditContext.
package oracle.jdeveloper.audit.analyzer;

public class AuditContext
{
}
