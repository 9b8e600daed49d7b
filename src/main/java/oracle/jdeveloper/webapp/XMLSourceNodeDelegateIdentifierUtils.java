package oracle.jdeveloper.webapp;

import java.util.Collections;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Node;

/**
 * Tests node kinds through the delegate identifier. Each check may create the node's delegate as a
 * side effect.
 */
public final class XMLSourceNodeDelegateIdentifierUtils
{
    /**
     * Indicates whether the supplied Node is an DelegatingXMLSourceNode of the
     * particular type as specified by the supplied {@code identifier}.
     *
     * @param node The Node to test.
     * @param identifier The XMLSourceNodeDelegate identifier.
     * @param context The context.
     * @return True if the Node is of the type specified by the supplied {@code
     * identifier}. False otherwise.
     * @see DelegatingXMLSourceNode#getIdentifier(Context)
     * @see #getNodeIdentifier(Context)
     */
    public static boolean isNode(Node node, Context context, String identifier)
    {
        if ( node instanceof DelegatingXMLSourceNode )
        {
            // Equality is called on the node's identifier, so a null identifier from the delegate
            // throws rather than returning false.
            return ((DelegatingXMLSourceNode)node).getIdentifier(context).equals(identifier);
        }
        return false;
    }

    /**
     * Indicates whether the supplied Node is an DelegatingXMLSourceNode whose
     * identifier matches one of the supplied {@code identifiers}
     * values.
     *
     * @param node The Node to test.
     * @param identifiers The permitted XMLSourceNodeDelegate identifiers.
     * @param context The context.
     * @return True if the Node's identifier matches any of the supplied {@code
     * identifiers} values. False otherwise.
     * @see DelegatingXMLSourceNode#getIdentifier(Context)
     * @see #getNodeIdentifier(Context)
     */
    public static boolean isNode(Node node, Context context, String[] identifiers)
    {
        if ( node instanceof DelegatingXMLSourceNode )
        {
            String nodeIdentifier = ((DelegatingXMLSourceNode)node).getIdentifier(context);

            // Returns true on the first match. An empty array always gives false.
            for ( int i = 0; i < identifiers.length; i++ )
            {
                if ( nodeIdentifier.equals(identifiers[i]) )
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the identifier of the context's node through
     * {@link DelegatingXMLSourceNode#getIdentifier(Context)}.
     *
     * @param context The context.
     * @return The identifier, or null if the node is not a DelegatingXMLSourceNode.
     */
    public static String getNodeIdentifier(Context context)
    {
         // A null context is not handled and throws.
         Node node = context.getNode();

         if ( node instanceof DelegatingXMLSourceNode )
         {
             return ((DelegatingXMLSourceNode)node).getIdentifier(context);
         }

         return null;
    }

    /**
     * Returns the identifier hierarchy of the context's node through
     * {@link DelegatingXMLSourceNode#getIdentifierHierarchy(Context)}.
     *
     * @param context The context.
     * @return The identifier hierarchy, or an empty list if the node is not a
     * DelegatingXMLSourceNode.
     */
    public static List<String> getNodeIdentifierHierarchy(Context context)
    {
        Node node = context.getNode();

        if ( node instanceof DelegatingXMLSourceNode )
        {
            return ((DelegatingXMLSourceNode)node).getIdentifierHierarchy(context);
        }

        return Collections.emptyList();
    }
}
