/*
 * English-locale bundle with an empty body, so all of its content comes from
 * FacesConfigDescBundle.
 */
package oracle.jdevimpl.webapp.faces;

public class FacesConfigDescBundle_en extends FacesConfigDescBundle
{
}
