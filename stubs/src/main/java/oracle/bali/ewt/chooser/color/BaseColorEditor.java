// Stand-in for the IDE's BaseColorEditor.
package oracle.bali.ewt.chooser.color;

public class BaseColorEditor
{
}
