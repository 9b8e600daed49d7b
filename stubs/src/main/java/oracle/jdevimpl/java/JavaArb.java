// Stand-in for the IDE's JavaArb.
package oracle.jdevimpl.java;

public class JavaArb
{
}
