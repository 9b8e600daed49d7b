// Stand-in for the IDE's DefaultFolder.
package oracle.ide.model;

public class DefaultFolder
{
}
