// Stand-in for the IDE's ClientProfile.
package oracle.jdeveloper.deploy.jar;

public class ClientProfile
{
}
