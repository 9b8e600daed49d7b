// Stand-in for the IDE's ElementName.
package javax.ide.extension;

public class ElementName
{
}
