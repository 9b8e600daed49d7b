// Stand-in for the IDE's TextNodeHistorian.
package oracle.ide.model;

public class TextNodeHistorian
{
}
