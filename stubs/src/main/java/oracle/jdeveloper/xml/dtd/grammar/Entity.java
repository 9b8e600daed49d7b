// Stand-in for the IDE's DTD entity declaration.
package oracle.jdeveloper.xml.dtd.grammar;

public interface Entity
{
  String getName();

  /** The replacement text of an internal entity, else null. */
  String getValue();

  String getSystemId();

  String getPublicId();

  /** The notation of an unparsed entity, else null. */
  String getNotationName();
}
