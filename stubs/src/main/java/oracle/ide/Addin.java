// Stand-in for the IDE's Addin.
package oracle.ide;

public interface Addin
{
}
