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
import oracle.bali.xml.metadata.GlobalNodeTypeKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.datatransfer.operation.DataAndPositions;
import oracle.bali.xml.model.datatransfer.operation.Operation;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.util.FastStringBuffer;
import oracle.javatools.datatransfer.ExtendedTransferable;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.javatools.datatransfer.TransferUtils;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.common.datatransfer.DataTransferUtils;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An operation to insert plain text, either as parsed markup or as text.
 */
public class InsertStringAsMarkupOperation extends Operation {

    /**
     * These are the results of shouldPasteAsNodes; CANCEL ends apply with no insertion.
     */
    private static final int CANCEL = -1;
    private static final int NO = 0;
    private static final int YES = 1;

    /**
     * Creates a new <code>InsertStringAsMarkupOperation</code>
     */
    public InsertStringAsMarkupOperation() {
    }

    /**
     * Gets the display name of this operation.
     * @param model the target model
     * @param dataInfo the information about the data to transfer
     * @return the string "Insert string as markup".
     */
    public String getDisplayName(AbstractModel model,
                                 TransferDataInfo dataInfo) {
        return ("Insert string as markup");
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
     * Gets the rank for this operation. The rank is the lowered
     * version of 0.9. This way, other operations with a higher
     * rank are applied first.
     * @return a rank in the range [0.0,1.0], with 1.0 meaning the operation
     *     is perfectly suited.
     */
    public float getSuitabilityRank() {
        // Lowered only once, this ranks above both text operations, which lower 0.9 twice.
        return TransferUtils.lowerRank(0.9f);
    }


    public final List getApplicableDataAndPositions(
                                                    AbstractModel model,
                                                    List targetPositions,
                                                    ExtendedTransferable xferable) {

        // HTML text, when offered, is left to other operations.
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
     * Unless overridden, this method returns the plain String flavor, but it can be
     * useful to override this to require a more restrictive flavor.
     * @return DataFlavor.stringFlavor
     */
    protected DataFlavor getRequiredDataFlavor() {
        return DataFlavor.stringFlavor;
    }

    /**
     * Called to find out if we can apply this DataFlavor to this model at any of the
     * targetPositions.
     * @param model The model under question, for reference when
     *     looking at the metadata resolver.
     * @param targetPositions the candidate insertion positions
     * @param applicableDataFlavors the transfer data infos of the required flavor.
     *        This list cannot be empty.
     * @return a collection of DataAndPositions objects, each pairing
     *     one of the given data objects with all target positions.
     */
    protected List getApplicableDataAndPositionsImpl(AbstractModel model,
                                                     List targetPositions,
                                                     List applicableDataFlavors) {
        List dataPos = new ArrayList();
        Iterator  i = applicableDataFlavors.iterator();

        while (i.hasNext()) {
            TransferDataInfo dataInfo = (TransferDataInfo)i.next();
            Object data = null;
            try {
                // The fetched data is not used and a fetch failure is ignored.
                data = dataInfo.getData(FetchMode.NO_SIDE_EFFECTS, true);
            } catch (IOException iOExc) {}

            // Every target position is offered without checking; validity is checked only in
            // apply, which shows an error dialog when neither markup nor text fits.
            DataAndPositions dap = new DataAndPositions(dataInfo, targetPositions);
            if (dap != null)
                dataPos.add(dap);
        }
        return dataPos;
    }

    /**
     * Performs the insertion. If the text parses to markup that is valid at
     * the target position, the user is asked whether to paste it as nodes;
     * otherwise it is inserted as a text node.
     * @param model the target model
     * @param targetPosition the position to atempt to insert to.
     * @param dataInfo the transfer data
     * @param token the transaction token
     * @return true if the data was successfully applied, or the paste was
     *     cancelled or rejected.
     */
    public boolean apply(AbstractModel model,
                         DomPosition targetPosition,
                         TransferDataInfo dataInfo, TransactionToken token)
        throws IOException, XmlCommitException {

        String stringToInsert = (String)dataInfo.getData(FetchMode.STANDARD, false);
        String transactionName = getDisplayName(model, dataInfo);
        model.startTransaction(transactionName);
        boolean succeded = false;
        try {
            model.getContext().setTransactionToken(token);
            // White space is collapsed before parsing, so both the markup and the text fallback
            // lose line breaks and indentation.
            stringToInsert = escapeText(stringToInsert, model);
            
            // ask user what kind of paste they want
            boolean userPrompted = false;
            DocumentFragment importFragment = null;
            Node firstNodeForInsertion = null;
            DomModel.FragmentParseResult parseResult = model.getDomModel()
                .parseFragment(targetPosition.getTargetNode(), stringToInsert);
            if (parseResult != null) {
                DocumentFragment fragment = parseResult.getDocumentFragment();
                NodeList childrenList = fragment.getChildNodes();
                // The fragment is offered as markup only when it has children and the resolver
                // accepts all of them at the target.
                if (childrenList.getLength() > 0 && model.getXmlMetadataResolver().isValidInsertion(targetPosition,  childrenList)) {
                    // A lone text node gains nothing from parsing, so the prompt appears only for
                    // several nodes or for a single non-text node.
                    if (childrenList.getLength() > 1 || 
                        (childrenList.getLength() == 1 && childrenList.item(0).getNodeType() != Node.TEXT_NODE)) 
                    {
                        switch(shouldPasteAsNodes()) {
                            case CANCEL: {
                                // Cancel returns true without inserting; succeded is still false,
                                // so the finally block rolls the transaction back.
                                return true;
                            }
                            case YES: {
                                importFragment = fragment;
                                break;
                            }
                            default: {    
                                break;
                            }
                        }
                        userPrompted = true;
                    }
                }
            }
            if (importFragment == null) {
                // If text is not allowed here, an information dialog is shown and true is returned
                // with nothing inserted; the transaction is then rolled back in finally.
                if (! model.getXmlMetadataResolver().isValidInsertion(targetPosition, Collections.singletonList(GlobalNodeTypeKey.TEXT_KEY))) {
                    XmlContext context = model.getContext();
                    String title = context.getTranslatedString("ErrorDuringPasteTitle");
                    String message = context.getTranslatedString("ErrorDuringPaste");
                    MessageDialog.information(null, message, title, null);
                    return true;
                }
                importFragment = model.getDocument().createDocumentFragment();
                // This fallback is reached when parsing gives nothing, when the user answers No,
                // or when the markup is not valid at the target.
                importFragment.appendChild(importFragment.getOwnerDocument().createTextNode(stringToInsert));
            }
            Collection children = DomUtils.nodeListToList(importFragment.getChildNodes());
            // The child nodes are copied into a list before insertion, so moving them does not
            // change the list being walked.
            Collection insertedNodes = model.insertNodes(targetPosition, transactionName, children, true);
            model.commitTransaction();
            succeded = true;
            return insertedNodes != null && !insertedNodes.isEmpty();
        } finally {
            if (!succeded) {
                model.rollbackTransaction();
            }
        }
    }

    /**
     * Collapses white space in the text.
     * @todo Make the context information play a role here.
     * @param string the raw string
     * @param model the target model
     * @return the processed txt with respect to white space.
     * Each run of white space (' ', '\n', '\r', '\t') is replaced
     * with a single ' '. Other characters stay as is.
     */
    static String escapeText(String string, AbstractModel model) {
        if (string == null)
            return string;
        int len = string.length();
        FastStringBuffer buf = new FastStringBuffer(len);
        char ch;
        boolean prevWhiteSpace = false;
        for (int i=0; i<len; i++) {
            ch = string.charAt(i);
            switch (ch) {
                case '\n':
                case '\r':
                case ' ':
                case '\t':
                    // Any mix of these four characters collapses to one space, for example "a
                    // \r\n\tb" becomes "a b"; leading and trailing runs stay as one space each.
                    if (prevWhiteSpace) {
                        continue;
                    } else {
                        prevWhiteSpace = true;
                        buf.append(' ');
                    }
                    break;
                default:
                    prevWhiteSpace = false;
                    buf.append(ch);
            }
        }
        return buf.toString();
    }

    private static int shouldPasteAsNodes() {
        String message = VisualArb.getString(70);
        String title = VisualArb.getString(72);
        String helpId = VisualArb.getString(71);
        String textText = VisualArb.getString(73);
        String markupText = VisualArb.getString(74);

        // Dialog result 0 maps to NO (paste as text), 1 to YES (paste as markup), and any other
        // value to CANCEL.
        int asText = MessageDialog.confirmOrCancel(null, message, title, helpId, true);
        switch (asText) {
            case 0: {
                return NO;
            }
            case 1: {
                return YES;
            }
            default: {
                return CANCEL;
            }
        }
    }
    
}
