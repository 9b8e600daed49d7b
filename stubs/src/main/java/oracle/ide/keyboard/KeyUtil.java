// Stand-in for the IDE's KeyUtil.
package oracle.ide.keyboard;

public class KeyUtil
{
}
