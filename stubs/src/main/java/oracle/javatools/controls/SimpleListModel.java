// Stand-in for the IDE's SimpleListModel.
package oracle.javatools.controls;

public class SimpleListModel<T>
{
}
