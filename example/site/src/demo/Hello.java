/*
 * An applet subclass that adds no members of its own.
 */
package demo;

public class Hello extends java.applet.Applet
{
}
