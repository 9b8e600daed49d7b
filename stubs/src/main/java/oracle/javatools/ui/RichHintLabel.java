// Stand-in for the IDE's RichHintLabel.
package oracle.javatools.ui;

public class RichHintLabel
{
}
