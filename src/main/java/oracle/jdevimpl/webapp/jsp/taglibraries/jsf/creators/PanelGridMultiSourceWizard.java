/*
 * Wraps a multi-source wizard around two optional pages, one for a validator and one for a
 * converter, both held by a single provider created in the constructor. Callers can switch either
 * page on or off and read back the validator or converter the user picked. Every such call goes
 * through that provider, which the base class also obtains from getMultiNodeWizardPageProvider.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators;

import java.util.ArrayList;
import java.util.List;

import oracle.jdevimpl.webapp.wizards.multisource.MultiSourcePageProvider;
import oracle.jdevimpl.webapp.wizards.multisource.MultiSourceWizard;
import oracle.jdevimpl.webapp.wizards.multisource.MultiSourceWizardPageProvider;

// ----------------------------------------------------------

//Wizard for Creating / Editing Panel Grid
//allows specifying Converters/Validators
public class PanelGridMultiSourceWizard extends MultiSourceWizard {

  /**
   * Created in the constructor and never replaced, so it is non-null for every public method.
   */
  private PanelGridMultiNodeWizardPageProvider _provider;

  /**
  Constructor
   */
  public PanelGridMultiSourceWizard() {
    _createPanelGridWizardPageProvider();
  }


  // ------------------------------------------------------------

  /** for enabling or disabling the validator page
   */
  public void enableValidator(boolean enable) {
    // Only toggles the page's enabled flag; the page provider stays in the provider list either
    // way.
    _provider.getValidatorPageProvider().setEnabled(enable);
  }

  // ------------------------------------------------------------

  /** for enabling or disabling the converter page
   */
  public void enableConverter(boolean enable) {
    _provider.getConverterPageProvider().setEnabled(enable);
  }

  // ------------------------------------------------------------

  /**
   * @return element selected by user, for validator
   */
  public Object getSelectedValidator() {
    // Delegates to the provider, which reads the validator page's current choice at the time of
    // the call.
    return _provider.getSelectedValidator();
  }

  // ------------------------------------------------------------

  /**
   * @return element selected by user, for converter
   */
  public Object getSelectedConverter() {
    return _provider.getSelectedConverter();
  }


  // ------------------------------------------------------------

  @Override
  public MultiSourceWizardPageProvider getMultiNodeWizardPageProvider() {
    return _provider;
  }

  // ------------------------------------------------------------

  private void _createPanelGridWizardPageProvider() {

    _provider = new PanelGridMultiNodeWizardPageProvider();
  }


  // ============================================================

  private static class PanelGridMultiNodeWizardPageProvider extends MultiSourceWizardPageProvider {

    /**
     * Both page providers are built along with this provider and never set to null, so the list
     * below holds both.
     */
    private ValidatorPageProvider _validatorPageProvider = new ValidatorPageProvider();
    private ConverterPageProvider _converterPageProvider = new ConverterPageProvider();

    // ---------------------------------------------------
    public PanelGridMultiNodeWizardPageProvider() {}


    // ---------------------------------------------------
    public MultiSourcePageProvider getValidatorPageProvider() {
      return _validatorPageProvider;
    }


    // ---------------------------------------------------
    public MultiSourcePageProvider getConverterPageProvider() {
      return _converterPageProvider;
    }


    // ---------------------------------------------------
    @Override
    protected List getMultiNodePageProviders() {
      // List order is validator first, then converter.
      List p = new ArrayList(2);
      if (_validatorPageProvider != null) {
        p.add(_validatorPageProvider);
      }
      if (_converterPageProvider != null) {
        p.add(_converterPageProvider);
      }
      return p;
    }


    // --------------------------------------------------- 
    @Override
    public String getWizardTitle() { return "Advanced Properties"; }


    // ---------------------------------------------------
    Object getSelectedValidator() {
      // Package-private so that only the enclosing wizard reads the selection through its public
      // getters.
      return _validatorPageProvider.getCurrentValidator();
    }

    // ---------------------------------------------------
    Object getSelectedConverter() {
      return _converterPageProvider.getCurrentConverter();
    }


  } // end inner-class, PanelGridMultiNodeWizardPageProvider


  // ============================================================

} // end class PanelGridMultiSourceWizard
