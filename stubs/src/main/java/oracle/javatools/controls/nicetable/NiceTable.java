// Stand-in for the IDE's NiceTable.
package oracle.javatools.controls.nicetable;

public class NiceTable
{
}
