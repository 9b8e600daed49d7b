// Stand-in for the IDE's BuildSystemListener.
package oracle.ide.compiler;

public interface BuildSystemListener
{
}
