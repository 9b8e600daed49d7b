// Stand-in for the IDE's Range.
package oracle.bali.share.collection;

public class Range
{
}
