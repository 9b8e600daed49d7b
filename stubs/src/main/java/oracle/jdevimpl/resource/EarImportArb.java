// Stand-in for the IDE's EarImportArb.
package oracle.jdevimpl.resource;

public class EarImportArb
{
}
