// Stand-in for the IDE's DtArb.
package oracle.jdevimpl.deploy.res;

public class DtArb
{
}
