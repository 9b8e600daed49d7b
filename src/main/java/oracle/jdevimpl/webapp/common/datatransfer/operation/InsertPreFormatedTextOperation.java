package oracle.jdevimpl.webapp.common.datatransfer.operation;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.datatransfer.operation.DataAndPositions;
import oracle.bali.xml.model.datatransfer.operation.Operation;
import oracle.bali.xml.share.TransactionToken;
import oracle.javatools.datatransfer.ExtendedTransferable;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.javatools.datatransfer.TransferUtils;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdevimpl.webapp.common.datatransfer.DataTransferUtils;

import org.w3c.dom.DocumentFragment;

/**
 * An operation to insert text wrapped in an HTML PRE element.
 */
public class InsertPreFormatedTextOperation extends Operation {
    /**
     * Creates a new <code>InsertPreFormatedTextOperation</code>
     */
    public InsertPreFormatedTextOperation() {
    }

    /**
     * Gets the display name of this operation.
     * @param model the target model
     * @param dataInfo the information about the data to transfer
     * @return the string "Insert preformated text".
     */
    public String getDisplayName(AbstractModel model,
                                 TransferDataInfo dataInfo) {
        return ("Insert preformated text");
    }

    /**
     * Gets the type of actions supported by this operation. This operation
     * supports copy (ACTION_COPY) operations.
     * @return  ACTION_COPY Indicates the operation supports copying the root target node.
     */
    public int getSupportedActions() {
        return DnDConstants.ACTION_COPY;
    }

    /**
     * Gets the rank for this operation. The rank is the lowered lowered
     * version of 0.9. This way, other operations with a higher
     * rank are applied first.
     * @return a rank in the range [0.0,1.0], with 1.0 meaning the operation
     *     is perfectly suited.
     */
    public float getSuitabilityRank() {
        // Lowered twice, this ranks the same as InsertFormatedTextOperation and below
        // InsertStringAsMarkupOperation.
        return TransferUtils.lowerRank(TransferUtils.lowerRank(0.9f));
    }


    public final List getApplicableDataAndPositions(
                                                    AbstractModel model,
                                                    List targetPositions,
                                                    ExtendedTransferable xferable) {

        // When HTML text is also offered this operation returns an empty list and does not compete
        // for the transfer.
        if (xferable.isDataFlavorSupported(DataTransferUtils.HTML_TEXT_FLAVOR)) {
            return Collections.EMPTY_LIST;
        }
        List applicableInfos =
            xferable.getDataInfos(getRequiredDataFlavor());
        if (applicableInfos.isEmpty())
            return Collections.EMPTY_LIST;

        return getApplicableDataAndPositionsImpl(model, targetPositions,
                                                 applicableInfos);
    }

    /**
     * Gets the data flavor required by this operation.
     * @return DataFlavor.stringFlavor as we want to prefer html transfer data
     * if availiable.
     */
    protected DataFlavor getRequiredDataFlavor() {
        return DataFlavor.stringFlavor;
    }

    /**
     *
     * @param model The model under question, for reference when
     *     looking at the metadata resolver.
     * @param targetPositions the candidate insertion positions
     * @param applicableDataFlavors the transfer data infos of the required flavor
     * @return a collection of DataAndPositions objects in which
     *     the positions are all appropriate for one of the given
     *     data objects.
     */
    protected List getApplicableDataAndPositionsImpl(AbstractModel model,
                                                     List targetPositions,
                                                     List applicableDataFlavors) {
        List dataPos = new ArrayList();
        String htmlNS = WebDocumentUtil.getHtmlNamespace(model);
        // The key is for pre in the model's HTML namespace, which matches the wrapper processText
        // adds.
        XmlKey paragraphXmlKey = ImmutableXmlKey.createElementKey(htmlNS, "pre");
        List insertionKeys = Collections.singletonList(paragraphXmlKey);

        Iterator  i = applicableDataFlavors.iterator();
        while (i.hasNext()) {
            TransferDataInfo dataInfo = (TransferDataInfo)i.next();
            Object data = null;
            try {
                // The result is discarded and an IOException is swallowed, so neither affects
                // which data infos are returned.
                data = dataInfo.getData(FetchMode.NO_SIDE_EFFECTS, true);
            } catch (IOException iOExc) {}

            //Keep only those positions where the data transfer is valid
            List validPositions = new ArrayList();

            Iterator positionsIterator = targetPositions.iterator();
            while (positionsIterator.hasNext()) {
                DomPosition pos = (DomPosition)positionsIterator.next();
                // Positions are filtered only by whether a pre element may be inserted; the
                // content of the string plays no part.
                if (model.getXmlMetadataResolver().isValidInsertion(pos,
                                                                    insertionKeys)) {
                    validPositions.add(pos);
                }
            }

            // Data infos that end up with no valid position are dropped from the result.
            DataAndPositions dap = validPositions.isEmpty() ?
                null : new DataAndPositions(dataInfo,
                                            validPositions);
            if (dap != null)
                dataPos.add(dap);
        }
        return dataPos;
    }

    /**
     * Performs the insertion of the text, wrapped in a PRE element, within
     * a transaction that is rolled back on failure.
     * @param model the target model
     * @param targetPosition the position to atempt to insert to.
     * @param dataInfo the transfer data
     * @param token the transaction token
     * @return true if the data was successfully applied.
     */
    public boolean apply(AbstractModel model,
                         DomPosition targetPosition,
                         TransferDataInfo dataInfo, TransactionToken token)
        throws IOException, XmlCommitException {

        String stringToInsert = (String)dataInfo.getData(FetchMode.STANDARD, false);
        String transactionName = getDisplayName(model, dataInfo);
        // succeded is set only after the commit, so any exception from parsing or inserting rolls
        // the transaction back in the finally block.
        model.startTransaction(transactionName);
        boolean succeded = false;
        try {
            model.getContext().setTransactionToken(token);
            stringToInsert = processText(stringToInsert, model);
            // --- always try to insert as markup fragment
            DocumentFragment importFragment = null;
            // The wrapped text is parsed as markup; tags in the copied text were escaped, so they
            // stay text inside pre; if parsing gives no fragment, the whole wrapped string goes in
            // as one literal text node.
            DomModel.FragmentParseResult parseResult = model.getDomModel()
                .parseFragment(targetPosition.getTargetNode(), stringToInsert);
            if (parseResult != null) {
                importFragment = parseResult.getDocumentFragment();
            }
            if (importFragment == null) {
                importFragment = model.getDocument().createDocumentFragment();
                importFragment.appendChild(importFragment.getOwnerDocument().createTextNode(stringToInsert));
            }
            // The children are copied into a collection before inserting, so the live child list
            // is not walked while it changes.
            Collection children = DomUtils.nodeListToList(importFragment.getChildNodes());
            Collection insertedNodes = model.insertNodes(targetPosition, transactionName, children, true);
            model.commitTransaction();
            succeded = true;
            // The commit has already happened by this point; a false result only means no nodes
            // came back.
            return insertedNodes != null && !insertedNodes.isEmpty();
        } finally {
            if (!succeded) {
                model.rollbackTransaction();
            }
        }
    }



    /**
     * Wraps the text in a PRE element.
     * @todo Make the context information play a role here.
     * @param string the raw string
     * @param model the target model
     * @return the text wrapped in &lt;pre&gt;.
     * Quote caracters are not quoted and stay asis.
     */
    private static String processText(String string, AbstractModel model) {
        if (string == null)
            return string;
        // Ampersands and angle brackets are escaped and line breaks kept: "a<b" becomes
        // "<pre>a&lt;b</pre>", so the text parses as a single pre element.
        return "<pre>" + string.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</pre>";
    }



}
