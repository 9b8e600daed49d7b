// Stand-in for the IDE's Profile.
package oracle.jdeveloper.deploy.dt;

public class Profile
{
}
