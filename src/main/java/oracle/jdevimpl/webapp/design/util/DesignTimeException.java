package oracle.jdevimpl.webapp.design.util;

/**
 * Marker interface implemented by exceptions that are thrown by the
 * design-time environment.
 */
public interface DesignTimeException
{
  // no methods here; just a marker interface
}
