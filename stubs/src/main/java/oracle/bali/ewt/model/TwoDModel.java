// Stand-in for the IDE's two-dimensional data model (used for a color palette).
package oracle.bali.ewt.model;

public interface TwoDModel
{
}
