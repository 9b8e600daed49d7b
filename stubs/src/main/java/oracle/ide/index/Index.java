// Stand-in for the IDE's Index.
package oracle.ide.index;

public class Index
{
}
