// Stand-in for the IDE's Controller.
package oracle.ide.controller;

public interface Controller
{
}
