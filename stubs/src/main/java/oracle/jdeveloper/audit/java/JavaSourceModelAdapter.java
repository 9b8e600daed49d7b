// Stand-in for the IDE's JavaSourceModelAdapter.
package oracle.jdeveloper.audit.java;

public class JavaSourceModelAdapter
{
}
