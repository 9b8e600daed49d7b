// Stand-in for the IDE's ELJavaMethodReference.
package oracle.jdeveloper.el.xdf;

public class ELJavaMethodReference
{
}
