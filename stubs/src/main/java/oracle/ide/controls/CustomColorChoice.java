// Stand-in for the IDE's CustomColorChoice.
package oracle.ide.controls;

public class CustomColorChoice
{
}
