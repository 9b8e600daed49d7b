// Stand-in for the IDE's JDeveloperMenuConstants.
package oracle.jdeveloper;

public class JDeveloperMenuConstants
{
}
