// Stand-in for the IDE's Locatable.
package oracle.ide.model;

public class Locatable
{
}
