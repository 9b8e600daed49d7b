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
import oracle.ide.util.FastStringBuffer;
import oracle.javatools.datatransfer.ExtendedTransferable;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.javatools.datatransfer.TransferUtils;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdevimpl.webapp.common.datatransfer.DataTransferUtils;

import org.w3c.dom.DocumentFragment;

/**
 * An operation to insert plain text wrapped in an HTML paragraph.
 */
public class InsertFormatedTextOperation extends Operation {
    /**
     * Creates a new <code>InsertFormatedTextOperation</code>
     */
    public InsertFormatedTextOperation() {
    }

    /**
     * Gets the display name of this operation.
     * @param model the target model
     * @param dataInfo the information about the data to transfer
     * @return the string "Insert formated text".
     */
    public String getDisplayName(AbstractModel model,
                                 TransferDataInfo dataInfo) {
        return ("Insert formated text");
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
     * Gets the rank for this operation. The rank is 0.9 lowered twice.
     * @return a rank in the range [0.0,1.0], with 1.0 meaning the operation
     *     is perfectly suited.
     */
    public float getSuitabilityRank() {
        // Lowering 0.9 twice ranks this below InsertStringAsMarkupOperation, which lowers it only
        // once, so when both apply to the same string data the markup operation is preferred.
        return TransferUtils.lowerRank(TransferUtils.lowerRank(0.9f));
    }


    public final List getApplicableDataAndPositions(
                                                    AbstractModel model,
                                                    List targetPositions,
                                                    ExtendedTransferable xferable) {
        // When the transfer also offers HTML text this operation steps aside entirely and returns
        // an empty list, leaving the HTML flavor to other operations.
        if (xferable.isDataFlavorSupported(DataTransferUtils.HTML_TEXT_FLAVOR)) {
            return Collections.EMPTY_LIST;
        }
        List applicableInfos =
            xferable.getDataInfos(getRequiredDataFlavor());
        // No string data means nothing to offer, so the impl method is never called with an empty
        // info list.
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
        Iterator  i = applicableDataFlavors.iterator();
        // The paragraph key is built in the model's HTML namespace so the resolver checks the same
        // element that processText produces.
        String htmlNS = WebDocumentUtil.getHtmlNamespace(model);
        XmlKey paragraphXmlKey = ImmutableXmlKey.createElementKey(htmlNS, "p");
        List insertionKeys = Collections.singletonList(paragraphXmlKey);

        while (i.hasNext()) {
            TransferDataInfo dataInfo = (TransferDataInfo)i.next();
            Object data = null;
            try {
                // The fetched value is not used afterwards, and an IOException is ignored, so a
                // failed fetch does not drop this data info from the result.
                data = dataInfo.getData(FetchMode.NO_SIDE_EFFECTS, true);
            } catch (IOException iOExc) {}

            //Keep only those positions where the data transfer is valid
            List validPositions = new ArrayList();

            Iterator positionsIterator = targetPositions.iterator();
            while (positionsIterator.hasNext()) {
                DomPosition pos = (DomPosition)positionsIterator.next();
                // A position is kept only when a p element may be inserted there; the check does
                // not depend on the text itself.
                if (model.getXmlMetadataResolver().isValidInsertion(pos,
                                                                    insertionKeys)) {
                    validPositions.add(pos);
                }
            }

            // Data infos with no valid position are left out, so every returned entry has at least
            // one position.
            DataAndPositions dap = validPositions.isEmpty() ?
                null : new DataAndPositions(dataInfo,
                                            validPositions);
            if (dap != null)
                dataPos.add(dap);
        }
        return dataPos;
    }

    /**
     * Performs the insertion of the text, wrapped in a paragraph, within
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

        // The data is fetched in STANDARD mode here, unlike the NO_SIDE_EFFECTS probe used when
        // collecting positions.
        String stringToInsert = (String)dataInfo.getData(FetchMode.STANDARD, false);
        String transactionName = getDisplayName(model, dataInfo);
        // Every path after this point either commits or rolls back, because succeded turns true
        // only after commitTransaction returns.
        model.startTransaction(transactionName);
        boolean succeded = false;
        try {
            model.getContext().setTransactionToken(token);
            // A null string stays null here and is passed on to parseFragment and createTextNode
            // as is.
            stringToInsert = processText(stringToInsert, model);
            // --- always try to insert as markup fragment
            DocumentFragment importFragment = null;
            // The markup is parsed against the target node so it is read in that context; a null
            // result or a null fragment falls back to a single text node holding the markup as
            // literal text.
            DomModel.FragmentParseResult parseResult = model.getDomModel()
                .parseFragment(targetPosition.getTargetNode(), stringToInsert);
            if (parseResult != null) {
                importFragment = parseResult.getDocumentFragment();
            }
            if (importFragment == null) {
                importFragment = model.getDocument().createDocumentFragment();
                importFragment.appendChild(importFragment.getOwnerDocument().createTextNode(stringToInsert));
            }
            Collection children = DomUtils.nodeListToList(importFragment.getChildNodes());
            // The children are copied into a collection first, because inserting them can move
            // them out of the fragment and change its live child list.
            Collection insertedNodes = model.insertNodes(targetPosition, transactionName, children, true);
            model.commitTransaction();
            succeded = true;
            // The return value reports only whether anything was inserted; the transaction is
            // committed even when nothing was.
            return insertedNodes != null && !insertedNodes.isEmpty();
        } finally {
            if (!succeded) {
                model.rollbackTransaction();
            }
        }
    }



    /**
     * Converts the text into paragraph markup.
     * @todo Make the context information play a role here.
     * @param string the raw string
     * @param model the target model
     * @return the text wrapped in &lt;p&gt;.
     * &lt; is quoted into &amp;lt;. All \n and \r are transformed into <br/>.
     */
    private static String processText(String string, AbstractModel model) {
        // Null passes through unchanged; an empty string becomes "<p></p>".
        if (string == null)
            return string;
        int len = string.length();
        FastStringBuffer buf = new FastStringBuffer(len);
        char ch;
        boolean prevWhiteSpace = false;
        buf.append("<p>");
        for (int i=0; i<len; i++) {
            ch = string.charAt(i);
            switch (ch) {
                case '\n':
                case '\r':
                    // Each CR and LF becomes its own break, so a CRLF line end gives two breaks:
                    // "a\r\nb" becomes "<p>a<br/><br/>b</p>".
                    buf.append("<br/>");
                    break;
                case '&':
                    buf.append("&amp;");
                    break;
                case '<':
                    // '<' and '&' are escaped; '>' is copied as is, so "a&lt;b" is inserted
                    // as that literal text when the result is parsed.
                    buf.append("&lt;");
                    break;
                default:
                    prevWhiteSpace = false;
                    buf.append(ch);
            }
        }
        buf.append("</p>");
        return buf.toString();
    }

}
