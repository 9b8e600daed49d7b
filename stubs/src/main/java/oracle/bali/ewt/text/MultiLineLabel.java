// Stand-in for the IDE's MultiLineLabel.
package oracle.bali.ewt.text;

public class MultiLineLabel
{
}
