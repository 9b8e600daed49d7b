// Stand-in for the IDE's FilteredView.
package oracle.bali.xml.model.view;

public class FilteredView
{
}
