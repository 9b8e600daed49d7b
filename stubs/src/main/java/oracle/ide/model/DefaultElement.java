// Stand-in for the IDE's DefaultElement.
package oracle.ide.model;

public class DefaultElement
{
}
