// Stand-in for the IDE's AbstractAuditAddin.
package oracle.jdeveloper.audit;

public class AbstractAuditAddin
{
}
