// Stand-in for the IDE's ListenerCondition.
package oracle.jdeveloper.deploy;

public interface ListenerCondition
{
}
