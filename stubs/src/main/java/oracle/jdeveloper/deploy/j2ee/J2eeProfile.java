// Stand-in for the IDE's J2eeProfile.
package oracle.jdeveloper.deploy.j2ee;

public class J2eeProfile
{
}
