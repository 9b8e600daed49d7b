// Stand-in for the IDE's extension point of the embedded server.
package oracle.jdeveloper.runner;

public interface EmbeddedServerExtension
{
  EmbeddedServerCallback createEmbeddedServerCallback(EmbeddedServerAdmin embeddedServerAdmin);
}
