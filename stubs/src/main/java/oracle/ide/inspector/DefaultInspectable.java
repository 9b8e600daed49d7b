// Stand-in for the IDE's DefaultInspectable.
package oracle.ide.inspector;

public class DefaultInspectable
{
}
