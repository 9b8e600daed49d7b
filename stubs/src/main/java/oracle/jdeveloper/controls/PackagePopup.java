// Stand-in for the IDE's PackagePopup.
package oracle.jdeveloper.controls;

public class PackagePopup
{
}
