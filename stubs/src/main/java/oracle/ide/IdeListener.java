// Stand-in for the IDE's IdeListener.
package oracle.ide;

public interface IdeListener
{
}
