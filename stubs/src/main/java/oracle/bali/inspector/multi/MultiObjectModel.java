// Stand-in for the IDE's MultiObjectModel.
package oracle.bali.inspector.multi;

public class MultiObjectModel
{
}
