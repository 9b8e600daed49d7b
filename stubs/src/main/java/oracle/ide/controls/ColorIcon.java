// Stand-in for the IDE's ColorIcon.
package oracle.ide.controls;

public class ColorIcon
{
}
