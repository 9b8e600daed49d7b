package oracle.jdevimpl.webapp.model.css.dom;

import java.io.IOException;

import oracle.jdevimpl.webapp.model.css.SacDocumentBuilder;
import oracle.jdevimpl.webapp.model.producer.ResourceProducer;

/**
 * <p>An <code>@import</code> rule that reads the imported style sheet
 * through the resource producer of the importing sheet, on first use.</p>
 */
public class OCSSImportRuleImpl extends OCSSImportRule
{
  public OCSSImportRuleImpl(OCSSStyleSheet sheet, String href)
  {
    super(sheet, href);
  }

  /**
   * Reads and parses the imported style sheet the first time it is asked
   * for. The location is resolved against the importing sheet's resource.
   * @return the imported sheet, or null when the importing sheet has no
   *   resource producer or the imported sheet cannot be read.
   */
  public synchronized OCSSStyleSheet getOStyleSheet()
  {
    // Once a read has failed, later calls return null without trying again. Being synchronized,
    // the sheet is read at most once.
    if (importedSheet == null && !loadFailed) {
      OCSSStyleSheet parent = getOParentStyleSheet();
      ResourceProducer parentProducer = (parent == null) ? null : parent.getResourceProducer();
      ResourceProducer producer = (parentProducer == null) ? null :
        parentProducer.getDerivedResourceProducer(getHref());
      // A missing producer is recorded as a failure. A producer is found only when the parent
      // exists, so parent is not null below.
      if (producer == null) {
        loadFailed = true;
        return null;
      }
      OCSSStyleSheet sheet = new OCSSStyleSheet(getHref(), parent.getTargetCSSVersion(), producer);
      // Owner rule, namespace and href are set before the sheet is built.
      sheet.setOwnerRule(this);
      sheet.setTargetNamespace(parent.getTargetNamespace());
      // When the producer gives a URL, the href becomes that resolved location; otherwise it stays
      // as written.
      if (producer.getResourceURL() != null) {
        sheet.setHref(producer.getResourceURL().toExternalForm());
      }
      try {
        SacDocumentBuilder.INSTANCE.buildStyleSheet(sheet);
        // The sheet is kept only after it was built without an exception, so a partly built sheet
        // is never returned.
        importedSheet = sheet;
      }
      catch (IOException e) {
        loadFailed = true;
      }
      catch (RuntimeException e) {
        // A runtime failure while building is treated like a read failure.
        loadFailed = true;
      }
    }
    return importedSheet;
  }

  private OCSSStyleSheet importedSheet;
  private boolean loadFailed;
}
