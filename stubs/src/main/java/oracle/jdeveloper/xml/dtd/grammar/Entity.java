// Stand-in for the IDE's Entity.
package oracle.jdeveloper.xml.dtd.grammar;

public interface Entity
{
}
