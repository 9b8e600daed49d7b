package oracle.jdevimpl.webapp.model.content.dom.util;

/**
 * An exception thrown to abandon all changes in the overall transaction.
 */
public class CancelTransactionException extends RuntimeException
{
}
