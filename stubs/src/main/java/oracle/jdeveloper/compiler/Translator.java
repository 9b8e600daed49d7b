// Stand-in for the IDE's Translator.
package oracle.jdeveloper.compiler;

public interface Translator
{
}
