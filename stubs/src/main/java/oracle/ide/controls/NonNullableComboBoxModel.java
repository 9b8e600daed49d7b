// Stand-in for the IDE's NonNullableComboBoxModel.
package oracle.ide.controls;

public class NonNullableComboBoxModel
{
}
