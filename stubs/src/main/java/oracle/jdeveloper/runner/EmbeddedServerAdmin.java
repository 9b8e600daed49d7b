// Stand-in for the IDE's EmbeddedServerAdmin.
package oracle.jdeveloper.runner;

public class EmbeddedServerAdmin
{
}
