// Stand-in for the IDE's DefaultDeployerListener.
package oracle.jdeveloper.deploy;

public class DefaultDeployerListener
{
}
