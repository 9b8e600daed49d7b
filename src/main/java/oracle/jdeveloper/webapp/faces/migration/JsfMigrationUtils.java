package oracle.jdeveloper.webapp.faces.migration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Context;

/**
 * The support the web application migrator uses to migrate the JSF parts of a project to JSF
 * 1.2. Extensions with JSF content of their own register a participant; the support asks all of
 * them whether migration is required and has each migrate its part, in registration order.
 */
public final class JsfMigrationUtils
{
  /**
   * What the migrator asks of the JSF migration support.
   */
  public interface JsfMigrationSupport
  {
    /**
     * @return whether the project of the context must be migrated for JSF 1.2.
     */
    boolean migrationRequired(Context context);

    /**
     * Migrates the project of the context, making its changes under the token.
     *
     * @throws VetoJsfMigrationException when the migration must not happen.
     */
    void doMigration(Context context, TransactionToken token)
      throws VetoJsfMigrationException;
  }

  /**
   * @return the support that answers from all registered participants.
   */
  public static JsfMigrationSupport getJsfMigrationSupport()
  {
    // Always the same composite. It reads the participants on each call, so participants
    // registered later still count.
    return SUPPORT;
  }

  /**
   * Registers a participant in JSF migration.
   */
  public static void registerJsfMigrationSupport(JsfMigrationSupport participant)
  {
    if (participant == null)
    {
      throw new IllegalArgumentException("participant must not be null");
    }
    // Duplicates, judged by equals, are ignored, so a participant migrates its part only once per
    // migration.
    if (!s_Participants.contains(participant))
    {
      s_Participants.add(participant);
    }
  }

  /**
   * Removing a participant that is not registered does nothing.
   */
  public static void unregisterJsfMigrationSupport(JsfMigrationSupport participant)
  {
    s_Participants.remove(participant);
  }

  /**
   * @return the registered participants, in registration order.
   */
  public static List<JsfMigrationSupport> getJsfMigrationSupports()
  {
    return new ArrayList<JsfMigrationSupport>(s_Participants);
  }

  private static final class CompositeJsfMigrationSupport
    implements JsfMigrationSupport
  {
    /**
     * Required as soon as one participant requires it.
     */
    public boolean migrationRequired(Context context)
    {
      // Stops at the first true; later participants are not asked. With no participants, nothing
      // is required.
      for (JsfMigrationSupport participant : s_Participants)
      {
        if (participant.migrationRequired(context))
        {
          return true;
        }
      }
      return false;
    }

    /**
     * Runs every participant in order; the first veto stops the migration.
     */
    public void doMigration(Context context, TransactionToken token)
      throws VetoJsfMigrationException
    {
      // A veto or runtime exception stops the remaining participants and reaches the caller as is.
      // This loop does not undo what earlier participants changed under the token.
      for (JsfMigrationSupport participant : s_Participants)
      {
        participant.doMigration(context, token);
      }
    }
  }

  private JsfMigrationUtils()
  {
  }

  private static final List<JsfMigrationSupport> s_Participants =
    new CopyOnWriteArrayList<JsfMigrationSupport>();

  /**
   * Never register SUPPORT itself as a participant: its methods would then call themselves without
   * end.
   */
  private static final JsfMigrationSupport SUPPORT = new CompositeJsfMigrationSupport();
}
