package oracle.jdeveloper.webapp.faces.migration;

/**
 * Thrown by a JSF migration participant that refuses the migration of a project to JSF 1.2
 * (e.g. because the project uses something that would not work afterwards); the message says
 * why and is shown to the user.
 */
public class VetoJsfMigrationException
  extends Exception
{
  /**
   * The message is shown to the user, so it should say why the project cannot be migrated.
   */
  public VetoJsfMigrationException(String message)
  {
    super(message);
  }

  public VetoJsfMigrationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
