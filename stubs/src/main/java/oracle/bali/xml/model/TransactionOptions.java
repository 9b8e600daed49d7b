// Stand-in for the IDE's TransactionOptions.
package oracle.bali.xml.model;

public class TransactionOptions
{
}
