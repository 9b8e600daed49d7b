// Stand-in for the IDE's WarProfile.
package oracle.jdeveloper.deploy.war;

public class WarProfile
{
}
