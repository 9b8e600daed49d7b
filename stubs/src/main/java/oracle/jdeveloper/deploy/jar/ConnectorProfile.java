// Stand-in for the IDE's ConnectorProfile.
package oracle.jdeveloper.deploy.jar;

public class ConnectorProfile
{
}
