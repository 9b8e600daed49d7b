// Stand-in for the IDE's CompilerOptionManager.
package oracle.jdevimpl.compiler;

public class CompilerOptionManager
{
}
