package oracle.jdeveloper.palette;

/**
 * An HtmlWizardConfiguration that also names the project content set its documents belong to.
 */
public interface HtmlWizardConfiguration2 extends HtmlWizardConfiguration {

  /**
   * The key of the project content set holding the web documents.
   */
  public String getContentSetKey();
}
