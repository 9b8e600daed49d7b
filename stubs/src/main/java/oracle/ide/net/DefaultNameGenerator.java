// Stand-in for the IDE's DefaultNameGenerator.
package oracle.ide.net;

public class DefaultNameGenerator
{
}
