// Stand-in for the IDE's AbstractDocPopupController.
package oracle.ide.ceditor.insight;

public class AbstractDocPopupController
{
}
