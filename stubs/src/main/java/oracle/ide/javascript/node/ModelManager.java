// Stand-in for the IDE's ModelManager.
package oracle.ide.javascript.node;

public class ModelManager
{
}
