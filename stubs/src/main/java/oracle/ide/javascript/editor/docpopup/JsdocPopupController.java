// Stand-in for the IDE's JsdocPopupController.
package oracle.ide.javascript.editor.docpopup;

public class JsdocPopupController
{
}
