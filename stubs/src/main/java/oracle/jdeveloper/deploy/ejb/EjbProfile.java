// Stand-in for the IDE's EjbProfile.
package oracle.jdeveloper.deploy.ejb;

public class EjbProfile
{
}
