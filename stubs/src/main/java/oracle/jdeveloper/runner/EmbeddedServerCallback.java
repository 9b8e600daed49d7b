// Stand-in for the IDE's EmbeddedServerCallback.
package oracle.jdeveloper.runner;

public class EmbeddedServerCallback
{
}
