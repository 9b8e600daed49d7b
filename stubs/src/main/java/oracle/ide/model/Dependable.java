// Stand-in for the IDE's Dependable.
package oracle.ide.model;

public class Dependable
{
}
