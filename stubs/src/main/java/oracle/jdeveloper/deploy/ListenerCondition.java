// Stand-in for the IDE's condition on which a deployment listener is told of an event.
package oracle.jdeveloper.deploy;

public interface ListenerCondition
{
  boolean shouldFire(DeployEvent event);
}
