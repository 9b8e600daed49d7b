// Stand-in for the IDE's EJB module deployment profile.
package oracle.jdeveloper.deploy.ejb;

import oracle.jdeveloper.deploy.j2ee.J2eeProfile;

public class EjbProfile extends J2eeProfile
{
  public EjbProfile()
  {
  }
}
