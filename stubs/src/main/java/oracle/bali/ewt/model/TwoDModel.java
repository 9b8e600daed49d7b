// Stand-in for the IDE's TwoDModel.
package oracle.bali.ewt.model;

public class TwoDModel
{
}
