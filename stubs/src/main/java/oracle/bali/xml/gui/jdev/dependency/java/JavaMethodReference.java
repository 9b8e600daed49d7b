// Stand-in for the IDE's JavaMethodReference.
package oracle.bali.xml.gui.jdev.dependency.java;

public class JavaMethodReference
{
}
