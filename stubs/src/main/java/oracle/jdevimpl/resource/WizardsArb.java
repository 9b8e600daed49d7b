// Stand-in for the IDE's WizardsArb.
package oracle.jdevimpl.resource;

public class WizardsArb
{
}
