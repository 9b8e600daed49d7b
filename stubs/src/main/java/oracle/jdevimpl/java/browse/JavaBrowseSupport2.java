// Stand-in for the IDE's JavaBrowseSupport2.
package oracle.jdevimpl.java.browse;

public class JavaBrowseSupport2
{
}
