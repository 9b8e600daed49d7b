// Stand-in for the IDE's AbstractPicker.
package oracle.ide.controls;

public interface AbstractPicker
{
}
