// Stand-in for the IDE's JavaBrowseHelper.
package oracle.jdevimpl.java.browse;

public class JavaBrowseHelper
{
}
