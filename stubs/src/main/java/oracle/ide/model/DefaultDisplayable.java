// Stand-in for the IDE's DefaultDisplayable.
package oracle.ide.model;

public class DefaultDisplayable
{
}
