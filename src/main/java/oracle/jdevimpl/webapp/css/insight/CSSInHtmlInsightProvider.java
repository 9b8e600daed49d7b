/*
 * Acts as its own insight provider but never offers insight: no typed character triggers it, every
 * data and view lookup returns null, and it claims no insight data as its own.
 */
package oracle.jdevimpl.webapp.css.insight;

import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.AbstractInsight;
import oracle.javatools.editor.insight.InsightData;
import oracle.javatools.editor.insight.InsightProvider;
import oracle.javatools.editor.insight.InsightView;

public class CSSInHtmlInsightProvider extends AbstractInsight implements InsightProvider {
    /**
     * Returns itself, so AbstractInsight uses these methods, which return null or false.
     */
    protected InsightProvider createInsightProvider() {
        return this;
    }

    public boolean isInsightTriggerChar(char typedChar) {
        return false;
    }

    public InsightData getInsightData(BasicEditorPane editorPane) {

        return null;
    }

    public InsightData getInsightData(int pInvokedAt) {
        return null;
    }

    public InsightData updateInsightData(BasicEditorPane editorPane, InsightData pOldInsightData) {
        return null;
    }

    public InsightView getInsightView() {
        return null;
    }

    /*
     * Does this insight data belong to this insight provider?
     */
    public boolean isCSSInsightData(InsightData pInsightData) {
        // Always false, so no insight data is recognised as belonging here.
        return false;
    }
}
