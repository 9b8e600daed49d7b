// Stand-in for the IDE's FqJavaClassReferenceFactory.
package oracle.bali.xml.gui.jdev.dependency.java;

public class FqJavaClassReferenceFactory
{
}
