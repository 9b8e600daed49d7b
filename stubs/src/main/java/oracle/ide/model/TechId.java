// Stand-in for the IDE's TechId.
package oracle.ide.model;

public class TechId
{
}
