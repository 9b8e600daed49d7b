package oracle.jdeveloper.palette;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.net.URLFilter;

/**
 * What the HTML wizards need to know about where a web document lives: the root its links are
 * relative to, and the file filters their choosers use.
 */
public interface HtmlWizardConfiguration {

  /**
   * The root directory of the HTML documents of the context's project.
   */
  public URL getRootPath(Context context);

  /**
   * The filter of the image chooser.
   */
  public URLFilter getImageFilter();

  /**
   * The filter of the style sheet chooser.
   */
  public URLFilter getCSSFilter();

  /**
   * The filter of the web document chooser.
   */
  public URLFilter getDocumentFilter();
}
