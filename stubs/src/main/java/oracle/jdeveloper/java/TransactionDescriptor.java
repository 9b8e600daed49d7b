// Stand-in for the IDE's TransactionDescriptor.
package oracle.jdeveloper.java;

public class TransactionDescriptor
{
}
