// Stand-in for the IDE's Localizer.
package oracle.jdeveloper.audit.service;

public class Localizer
{
}
