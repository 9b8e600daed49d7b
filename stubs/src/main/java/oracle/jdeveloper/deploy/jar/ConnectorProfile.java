// Stand-in for the IDE's resource adapter module deployment profile.
package oracle.jdeveloper.deploy.jar;

import oracle.jdeveloper.deploy.j2ee.J2eeProfile;

public class ConnectorProfile extends J2eeProfile
{
  public ConnectorProfile()
  {
  }
}
