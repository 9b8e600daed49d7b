package oracle.jdeveloper.palette;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;

/**
 * Hands the HTML wizards their configuration. Configurations registered here are asked in turn,
 * latest first; the web application configuration answers when none was registered.
 */
public final class HtmlWizardManager {

  private static final HtmlWizardManager INSTANCE = new HtmlWizardManager();

  private final List<HtmlWizardConfiguration> _configurations = new ArrayList<HtmlWizardConfiguration>();
  private final HtmlWizardConfiguration _defaultConfiguration = new WebApplicationConfiguration();

  private HtmlWizardManager() {
  }

  public static HtmlWizardManager getInstance() {
    return INSTANCE;
  }

  /**
   * Registers a configuration; it takes precedence over the ones registered before it.
   */
  public synchronized void registerHtmlWizardConfiguration(HtmlWizardConfiguration configuration) {
    // Null and a configuration already registered are ignored. Registering one again does not move
    // it to the latest place.
    if (configuration != null && !_configurations.contains(configuration))
      _configurations.add(configuration);
  }

  public synchronized void unregisterHtmlWizardConfiguration(HtmlWizardConfiguration configuration) {
    // Removing a configuration that is not registered changes nothing.
    _configurations.remove(configuration);
  }

  /**
   * The configuration for the context: the latest registered one, or the web application one.
   */
  public synchronized HtmlWizardConfiguration getHtmlWizardConfiguration(Context context) {
    // The context is not consulted. The latest registration answers for every context.
    if (!_configurations.isEmpty())
      return _configurations.get(_configurations.size() - 1);
    return _defaultConfiguration;
  }
}
