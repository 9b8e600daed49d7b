// Stand-in for the IDE's Converter.
package oracle.jdeveloper.faces.model.converter;

public class Converter
{
}
