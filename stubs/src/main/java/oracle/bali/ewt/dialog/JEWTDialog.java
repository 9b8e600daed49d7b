// Stand-in for the IDE's JEWTDialog.
package oracle.bali.ewt.dialog;

public class JEWTDialog
{
}
