// Stand-in for the IDE's ResultCallback.
package oracle.ide.index;

public interface ResultCallback<T>
{
}
