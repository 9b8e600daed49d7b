/*
 * Decides whether the deploy listener should run. It answers true only for the default deployment
 * sequence, a war profile, and a WebLogic platform whose version passes the check below; otherwise
 * it answers false.
 */
package oracle.jdevimpl.webapp.jsp.libraries.wl;

import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.DeployUtil;
import oracle.jdeveloper.deploy.DeploymentConstants;
import oracle.jdeveloper.deploy.ListenerCondition;
import oracle.jdeveloper.deploy.meta.Platform;
import oracle.jdeveloper.deploy.meta.PlatformType;
import oracle.jdeveloper.deploy.meta.PlatformVersion;
import oracle.jdeveloper.deploy.war.WarProfile;

/**
 * Condition to detect that we should fire because:
 *  - we are WebApp
 *  - packaging has not been customized
 *  - targetting WebLogic 10.3 or later
 */
public class WebLogic103Condition implements ListenerCondition {
    public boolean shouldFire(DeployEvent event) {
        if (event.getCurrentSequence()==DeploymentConstants.DEFAULT_SEQUENCE &&
            DeployUtil.getProfile(event.getShell()) instanceof WarProfile) {
            Platform p = DeployUtil.getPlatform(event.getShell());
            if (p != null && p.getType()==PlatformType.WEBLOGIC) {
                PlatformVersion version = getPlatformVesrion();
                // Fires when the magnitude of matchNumbers against the threshold is at least 2, or
                // when the platform version is greater than the threshold.
                if (Math.abs(p.getVersion().matchNumbers(version)) >= 2 ||
                    p.getVersion().isGreaterThan(version)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Threshold version; subclasses may override it to change it.
     */
    protected PlatformVersion getPlatformVesrion() {
        return new PlatformVersion("10.3");
    }
}
