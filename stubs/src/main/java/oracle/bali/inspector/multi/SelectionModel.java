// Stand-in for the IDE's SelectionModel.
package oracle.bali.inspector.multi;

public interface SelectionModel
{
}
