package oracle.jdevimpl.webapp.css.dependency;

import oracle.ide.dependency.index.IndexDeclaration;
import oracle.ide.index.IndexingContext;

/**
 * The class that represents a logical CSS declaration for a given IndexingContext.
 *
 * This logical declaration provides access to the indexed declaration state:
 * <ul>
 *   <li>Source unit URL the declaration exists in
 *   <li>Offset to declaration start
 *   <li>Offset to declaration end (element body end)
 * </ul>
 *
 */
public class CSSDeclaration extends IndexDeclaration {

    /**
     * Offsets of the whole selector rule, kept apart from the declaration offsets passed to the
     * superclass; they stay 0 when the four-argument constructor is used.
     */
    private int selectorRuleStartOffset;
    private int selectorRuleEndOffset;
    /**
     * True when the declaration was found inside a CSS comment; defaults to false unless a
     * constructor or setInComments sets it.
     */
    private boolean inComments;

    /**
     * Constructor
     *
     * @param id unique identifier of the declaration
     * @param context content context that contains the declaration
     * @param startOffset declaration start in the underlying source unit
     * @param endOffset declaration end in the underlying source unit (end of element body)
     */
    public CSSDeclaration(String id, IndexingContext context, int startOffset,
                          int endOffset) {
        super(id, context, startOffset, endOffset);
    }

    /**
     * Builds a declaration with selector rule offsets that is not inside a comment.
     */
    public CSSDeclaration(String id, IndexingContext context, int startOffset,
                          int endOffset, int selectorRuleStartOffset,
                          int selectorRuleEndOffset) {
        this(id, context, startOffset, endOffset, selectorRuleStartOffset,
             selectorRuleEndOffset, false);
    }

    public CSSDeclaration(String id, IndexingContext context, int startOffset,
                          int endOffset, int selectorRuleStartOffset,
                          int selectorRuleEndOffset, boolean inComments) {
        // Chains to the base constructor first so the superclass holds id, context and declaration
        // offsets before the selector fields are set.
        this(id, context, startOffset, endOffset);
        this.selectorRuleStartOffset = selectorRuleStartOffset;
        this.selectorRuleEndOffset = selectorRuleEndOffset;
        this.inComments = inComments;
    }

    public void setSelectorRuleStartOffset(int startOffset) {
        this.selectorRuleStartOffset = startOffset;
    }

    public int getSelectorRuleStartOffset() {
        return this.selectorRuleStartOffset;
    }

    public void setSelectorRuleEndOffset(int endOffset) {
        this.selectorRuleEndOffset = endOffset;
    }

    public int getSelectorRuleEndOffset() {
        return this.selectorRuleEndOffset;
    }

    public void setInComments(boolean inComments) {
        this.inComments = inComments;
    }

    public boolean isInComments() {
        return inComments;
    }
}
