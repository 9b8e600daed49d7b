// Stand-in for the IDE's WordWrapper.
package oracle.bali.ewt.text;

public class WordWrapper
{
}
