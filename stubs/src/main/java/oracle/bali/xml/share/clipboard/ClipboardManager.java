// Stand-in for the IDE's ClipboardManager.
package oracle.bali.xml.share.clipboard;

public class ClipboardManager
{
}
