package oracle.jdevimpl.webapp.model.css;

/**
 * Selector constants used for computing selector specificity.
 */
public interface SelectorConstants {
    /**
     * Base by which the levels of specificity (ID, class, and type
     * selector) are combined into one specificity value.
      */
    public static final int SPECIFICITY_BASE = 10;
    /**
     * The square of the base, 100, weights the highest specificity level; for example one ID plus
     * two classes gives 1*100 + 2*10 = 120.
     */
    public static final int SPECIFICITY_BASE2 =
        (SPECIFICITY_BASE * SPECIFICITY_BASE);
}
