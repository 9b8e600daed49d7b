// Stand-in for the IDE's CommandProcessor.
package oracle.ide.controller;

public class CommandProcessor
{
}
