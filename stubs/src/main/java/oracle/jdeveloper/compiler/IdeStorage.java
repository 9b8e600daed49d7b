// Stand-in for the IDE's IdeStorage.
package oracle.jdeveloper.compiler;

public class IdeStorage
{
}
