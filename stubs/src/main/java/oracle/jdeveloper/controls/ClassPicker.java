// Stand-in for the IDE's ClassPicker.
package oracle.jdeveloper.controls;

public class ClassPicker
{
}
