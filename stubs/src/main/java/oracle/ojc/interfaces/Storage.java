// Stand-in for the IDE's Storage.
package oracle.ojc.interfaces;

public class Storage
{
}
