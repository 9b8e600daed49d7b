// Stand-in for the IDE's JCompiler.
package oracle.jdeveloper.compiler;

public class JCompiler
{
}
