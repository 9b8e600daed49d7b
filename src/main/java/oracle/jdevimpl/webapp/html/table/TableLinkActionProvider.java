package oracle.jdevimpl.webapp.html.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.util.ContextualActionProvider;

import org.w3c.dom.Node;

/**
 * 
 * Creates actions objects and returns them if needed.
 */
public class TableLinkActionProvider implements ContextualActionProvider
{
    /**
     * Constructor.
     */
    public TableLinkActionProvider()
    {
    }


    /**
     * Returns the split cells and insert row & column actions, hidden from the
     * property inspector and the context menu, or an empty list if the node is
     * immutable.
     * @see oracle.bali.xml.util.ContextualActionProvider#getContextualActions(oracle.bali.xml.model.XmlContext, oracle.bali.xml.metadata.XmlKey, org.w3c.dom.Node)
     */
    @Override
    public List getContextualActions( XmlContext context, XmlKey key, Node node )
    {
        // This requires a non-null context with a source model; no null check is made.
        XmlMetadataResolver xmlMetadataResolver = context.getSourceModel().getXmlMetadataResolver();
        if ( xmlMetadataResolver.isImmutable( node ) )
        {
            // Hide the actions in the immutable case.
            return Collections.EMPTY_LIST;
        }

        ArrayList actionList = new ArrayList();

        // These flags are written onto the shared static actions on every call, so they affect
        // every other user of the same action objects.
        TableIdeCommands.SplitCellsAction.putValueDirectly( "show-in-pi", Boolean.FALSE );
        TableIdeCommands.SplitCellsAction.putValueDirectly( "show-in-context-menu", Boolean.FALSE );

        TableIdeCommands.InsertRowColumnAction.putValueDirectly( "show-in-pi", Boolean.FALSE );
        TableIdeCommands.InsertRowColumnAction.putValueDirectly( "show-in-context-menu", Boolean.FALSE );

        actionList.add( TableIdeCommands.SplitCellsAction );
        actionList.add( TableIdeCommands.InsertRowColumnAction );

        // A new list is built on each call, but the actions in it are the same shared instances
        // each time.
        return actionList;
    }
}
