// Stand-in for the IDE's ContentSet.
package oracle.ide.model;

public class ContentSet
{
}
