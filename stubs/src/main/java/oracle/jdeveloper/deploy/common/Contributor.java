// Stand-in for the IDE's Contributor.
package oracle.jdeveloper.deploy.common;

public class Contributor
{
}
