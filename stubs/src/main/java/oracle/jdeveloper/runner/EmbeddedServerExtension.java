// Stand-in for the IDE's EmbeddedServerExtension.
package oracle.jdeveloper.runner;

public interface EmbeddedServerExtension
{
}
