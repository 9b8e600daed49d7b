// Stand-in for the IDE's TaglibProfile.
package oracle.jdeveloper.deploy.jar;

public class TaglibProfile
{
}
