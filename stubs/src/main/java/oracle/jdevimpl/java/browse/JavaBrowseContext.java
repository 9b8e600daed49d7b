// Stand-in for the IDE's JavaBrowseContext.
package oracle.jdevimpl.java.browse;

public class JavaBrowseContext
{
}
