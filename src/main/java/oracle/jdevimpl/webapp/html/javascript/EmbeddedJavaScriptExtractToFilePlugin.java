package oracle.jdevimpl.webapp.html.javascript;

import org.w3c.dom.Element;

public interface EmbeddedJavaScriptExtractToFilePlugin
{
  /**
   * Does the job of setting the needed attributes on the new
   * element embedding JavaScript source.
   * @param element the element embedding JavaScript source
   */
  public void setAttributes(Element element);
}
