/*
 * Holds the five header values of a tag library descriptor and records whether they were all
 * supplied at construction.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

public class TaglibModel {

  private String _jspVersion;
  private String _info;
  private String _shortName;
  private String _TlibVersion;
  private String _uri;
  private boolean _complete;

  public TaglibModel(String[] params) {

    _complete = false;

    // Fields are filled only from an array of exactly five entries, in the order jsp version,
    // info, short name, tlib version, uri. A null array or any other length leaves every field
    // null and the model incomplete.
    if (params != null && params.length == 5) {
      setJspVersion(params[0]);
      setInfo(params[1]);
      setShortName(params[2]);
      setTlibVersion(params[3]);
      setUri(params[4]);
      _complete = true;
    }
  }

  public void setJspVersion(String jspVersion) {
    _jspVersion = jspVersion;
  }

  public String getJspVersion() {
    return _jspVersion;
  }

  public void setInfo(String info) {
    _info = info;
  }

  public String getInfo() {
    return _info;
  }

  public void setShortName(String shortName) {
    _shortName = shortName;
  }

  public String getShortName() {
    return _shortName;
  }

  public void setTlibVersion(String TlibVersion) {
    _TlibVersion = TlibVersion;
  }

  public String getTlibVersion() {
    return _TlibVersion;
  }

  public void setUri(String uri) {
    _uri = uri;
  }

  public String getUri() {
    return _uri;
  }

  /**
   * Reflects only what the constructor received; later setter calls never change this flag.
   */
  public boolean isComplete() {
    return _complete;
  }
}
