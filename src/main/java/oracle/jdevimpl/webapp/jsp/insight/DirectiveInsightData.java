/*
 * Offers the JSP directive names as completion choices and inserts the chosen one. The superclass
 * constructor calls fillDataListImpl, which reads the text between the provider's start and end
 * offsets. It adds every directive allowed in the current document to the list, and adds the ones
 * that begin with that text to the matches. complete later replaces that same offset range with
 * the chosen name, inside one edit. Tag source documents get six directives; other documents get
 * three.
 */
package oracle.jdevimpl.webapp.jsp.insight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.text.BadLocationException;

import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.util.Mutables;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.EditDescriptor;
import oracle.jdevimpl.webapp.jsp.tag.JspTagSourceNode;

/**
 * Jsp directive completion data.
 * <p>
 * This is the data for the directives that come after <%@
 */
public class DirectiveInsightData extends AbstractInsightData {

    /**
     * instantiate this insight data
     *
     * @param insightProvider insight provider
     */
    public DirectiveInsightData(JspCompletionInsightProvider insightProvider, InsightLocation insightLocation) {
        // fillDataListImpl runs inside this call, before this constructor's body. That works only
        // because the method reads static lists and the provider, not instance fields of this
        // class.
        super(insightProvider, insightLocation);
    }

    /**
     * attempt to do initial insertion : return true if this completion
     * is final.
     * <p>
     * In this case, we insert the selected directive immediately.
     */
    public boolean complete(Object selectedObject) {
        // The cast relies on the selection coming from this data's list, which holds only
        // DirectiveItem entries.
        final DirectiveItem directiveListDataItem = (DirectiveItem)selectedObject;
        final JspCompletionInsightProvider insightProvider = getInsightProvider();
        final BasicEditorPane editorPane = insightProvider.getEditorPane();
        final BasicDocument document = insightProvider.getDocument();

        final Mutables.Integer startOffsetM = new Mutables.Integer(0);
        final Mutables.Integer endOffsetM = new Mutables.Integer(0);
        // The offsets are asked for again rather than kept from construction, so the range
        // replaced is whatever the provider reports at completion time.
        getOffsets(startOffsetM, endOffsetM);

        // Removal and insertion are grouped between beginEdit and endEdit. Because endEdit sits in
        // the finally block, the edit is closed even when an offset is bad.
        editorPane.beginEdit(new EditDescriptor("Edit"));
        try {
            // For example, if "ta" was typed between offsets 10 and 12, two characters are removed
            // at 10 and "taglib" is inserted at 10.
            document.remove(startOffsetM.get(), endOffsetM.get() - startOffsetM.get());
            document.insertString(startOffsetM.get(), directiveListDataItem.getDirective(), null);
        } catch (BadLocationException e) {
            // A bad location is only printed. Returning false reports the completion as not final.
            System.err.println("Exception occurred in completion: " + e);
            e.printStackTrace();
            return false;
        } finally {
            editorPane.endEdit();
        }

        // True is returned after a successful insertion, so this completion is reported as
        // final.
        return true;
    }

    /**
     * Do partial completion of branch (tag types).
     * <p>
     * We ignore partial completion, as this is only one point.
     */
    public void partialComplete() {
    }

    /**
     * Fills the list with the directives allowed in this document, and the
     * matches with those starting with the text typed so far.
     */
    protected void fillDataListImpl(TreeSet listData, TreeSet matchesData) {
        // The same provider offsets used by complete define the typed prefix, so the matches and
        // the replaced text cover one range.
        final Mutables.Integer startOffsetM = new Mutables.Integer(0);
        final Mutables.Integer endOffsetM = new Mutables.Integer(0);
        getOffsets(startOffsetM, endOffsetM);

        final ReadTextBuffer textBuffer = getInsightProvider().getTextBuffer();

        // When start equals end, partialMatch is empty and no item is added to the matches. The
        // superclass then stores null as the matching data.
        final String partialMatch =
           new String(textBuffer.getChars(startOffsetM.get(), endOffsetM.get() - startOffsetM.get()));

        // Both sets are TreeSets, so the displayed order and the default (the first element)
        // follow the set's ordering, not the order of the static lists.
        for (Iterator iter = getDirectives().iterator(); iter.hasNext();) {
            final DirectiveItem directiveItem = (DirectiveItem)iter.next();
            listData.add(directiveItem);

            // startsWith is case-sensitive: "pa" matches "page", but "PA" matches nothing.
            if ((partialMatch.length() != 0) &&
                directiveItem.getDirective().startsWith(partialMatch)) {
                matchesData.add(directiveItem);
            }
        }
    }

    private List getDirectives() {
        // The cast relies on the provider's XML context being a JDevXmlContext. Only a
        // JspTagSourceNode document gets the extended list.
        if (((JDevXmlContext)getInsightProvider().getXmlContext()).getIdeDocument() instanceof JspTagSourceNode) {
            return TAG_DIRECTIVES;
        } else {
            return PAGE_DIRECTIVES;
        }
    }

    /*
     *  Data Members
     */
    private static final DirectiveItem PAGE_DIRECTIVE_LIST_DATA_ITEM =
        new DirectiveItem("page");
    private static final DirectiveItem TAGLIB_DIRECTIVE_LIST_DATA_ITEM =
        new DirectiveItem("taglib");
    private static final DirectiveItem INCLUDE_DIRECTIVE_LIST_DATA_ITEM =
        new DirectiveItem("include");
    private static final DirectiveItem ATTRIBUTE_DIRECTIVE_LIST_DATA_ITEM =
        new DirectiveItem("attribute");
    private static final DirectiveItem TAG_DIRECTIVE_LIST_DATA_ITEM =
        new DirectiveItem("tag");
    private static final DirectiveItem VARIABLE_DIRECTIVE_LIST_DATA_ITEM =
        new DirectiveItem("variable");

    /**
     * The lists are wrapped as unmodifiable because every instance shares them. The page, taglib
     * and include items are the same objects in both lists.
     */
    private static final List PAGE_DIRECTIVES;
    static {
        final ArrayList mutablePageDirectives = new ArrayList();
        mutablePageDirectives.add(PAGE_DIRECTIVE_LIST_DATA_ITEM);
        mutablePageDirectives.add(TAGLIB_DIRECTIVE_LIST_DATA_ITEM);
        mutablePageDirectives.add(INCLUDE_DIRECTIVE_LIST_DATA_ITEM);
        PAGE_DIRECTIVES = Collections.unmodifiableList(mutablePageDirectives);
    }

    /**
     * These are the first three page items plus attribute, tag and variable.
     */
    private static final List TAG_DIRECTIVES;
    static {
        final ArrayList mutableTagDirectives = new ArrayList();
        mutableTagDirectives.add(PAGE_DIRECTIVE_LIST_DATA_ITEM);
        mutableTagDirectives.add(TAGLIB_DIRECTIVE_LIST_DATA_ITEM);
        mutableTagDirectives.add(INCLUDE_DIRECTIVE_LIST_DATA_ITEM);
        mutableTagDirectives.add(ATTRIBUTE_DIRECTIVE_LIST_DATA_ITEM);
        mutableTagDirectives.add(TAG_DIRECTIVE_LIST_DATA_ITEM);
        mutableTagDirectives.add(VARIABLE_DIRECTIVE_LIST_DATA_ITEM);
        TAG_DIRECTIVES = Collections.unmodifiableList(mutableTagDirectives);
    }
}
