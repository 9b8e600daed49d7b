// Stand-in for the IDE's FastMessageFormat.
package oracle.bali.xml.share;

public class FastMessageFormat
{
}
