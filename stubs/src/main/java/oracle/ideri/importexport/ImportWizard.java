// Stand-in for the IDE's ImportWizard.
package oracle.ideri.importexport;

public interface ImportWizard
{
}
