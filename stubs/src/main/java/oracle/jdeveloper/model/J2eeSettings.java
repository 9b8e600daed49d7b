// Stand-in for the IDE's J2eeSettings.
package oracle.jdeveloper.model;

public class J2eeSettings
{
}
