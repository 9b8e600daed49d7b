// Stand-in for the IDE's PackagePicker.
package oracle.jdeveloper.controls;

public class PackagePicker
{
}
