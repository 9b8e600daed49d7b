// Stand-in for the IDE's UnmodifiableArrayList.
package oracle.bali.xml.share;

public class UnmodifiableArrayList<T>
{
}
