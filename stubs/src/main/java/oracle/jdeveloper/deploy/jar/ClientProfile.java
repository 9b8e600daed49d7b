// Stand-in for the IDE's application client module deployment profile.
package oracle.jdeveloper.deploy.jar;

import oracle.jdeveloper.deploy.j2ee.J2eeProfile;

public class ClientProfile extends J2eeProfile
{
  public ClientProfile()
  {
  }
}
