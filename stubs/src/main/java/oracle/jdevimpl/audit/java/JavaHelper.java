// Stand-in for the IDE's JavaHelper.
package oracle.jdevimpl.audit.java;

public class JavaHelper
{
}
