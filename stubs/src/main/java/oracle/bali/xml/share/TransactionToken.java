// Stand-in for the IDE's TransactionToken.
package oracle.bali.xml.share;

public class TransactionToken
{
}
