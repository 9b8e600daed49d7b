// Stand-in for the IDE's CharacterEncoding.
package sun.io;

public class CharacterEncoding
{
}
