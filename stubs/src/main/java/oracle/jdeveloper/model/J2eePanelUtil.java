// Stand-in for the IDE's J2eePanelUtil.
package oracle.jdeveloper.model;

public class J2eePanelUtil
{
}
