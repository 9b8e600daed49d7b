// Stand-in for the IDE's AbstractEditingPlugin.
package oracle.jdeveloper.java.editing;

public class AbstractEditingPlugin
{
}
