// Stand-in for the IDE's JavaClassReference.
package oracle.bali.xml.gui.jdev.dependency.java;

public class JavaClassReference
{
}
