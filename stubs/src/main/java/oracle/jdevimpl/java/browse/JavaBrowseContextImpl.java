// Stand-in for the IDE's JavaBrowseContextImpl.
package oracle.jdevimpl.java.browse;

public class JavaBrowseContextImpl
{
}
