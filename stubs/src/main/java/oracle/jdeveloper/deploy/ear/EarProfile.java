// Stand-in for the IDE's EarProfile.
package oracle.jdeveloper.deploy.ear;

public class EarProfile
{
}
