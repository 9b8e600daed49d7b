// Stand-in for the IDE's enterprise archive (EAR) deployment profile.
package oracle.jdeveloper.deploy.ear;

import oracle.jdeveloper.deploy.j2ee.J2eeProfile;

public class EarProfile extends J2eeProfile
{
  public EarProfile()
  {
  }
}
