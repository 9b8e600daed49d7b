/*
 * Records one CSS reference found during indexing. The super type keeps the indexing context and
 * the start and end offsets, while this class adds the id of the declaration it points to, the
 * referenced name and whether the reference sits inside a comment.
 */
package oracle.jdevimpl.webapp.css.dependency;

import oracle.ide.dependency.index.IndexReference;
import oracle.ide.index.IndexingContext;

/**
 * The class that represents a logical CSS reference for a given IndexingContext.
 *
  */
public class CSSReference extends IndexReference {
    private String id;
    private String name;
    private boolean inComments;

    public CSSReference(String id, String name, IndexingContext context,
                        int startOffset, int endOffset) {
        // Defaults inComments to false, so a reference built this way counts as live code.
        this(id, name, context, startOffset, endOffset, false);
    }

    public CSSReference(String id, String name, IndexingContext context,
                        int startOffset, int endOffset, boolean inComments) {
        super(context, startOffset, endOffset);
        this.id = id;
        this.name = name;
        this.inComments = inComments;
    }

    public String getDeclarationId() {
        return this.id;
    }

    /**
     * Replaces the id and always returns true.
     */
    public boolean setDeclarationId(String id) {
        this.id = id;
        return true;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setInComments(boolean inComments) {
        this.inComments = inComments;
    }

    public boolean isInComments() {
        return inComments;
    }
}
