// Stand-in for the IDE's FqJavaMethodReferenceFactory.
package oracle.bali.xml.gui.jdev.dependency.java;

public class FqJavaMethodReferenceFactory
{
}
