package oracle.jdevimpl.webapp.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A class to handle various debug features of the Web Application Module.
 *
 * These static classes assist with the writing of debug messages.  They set the standard
 * formats for messages so that they may be easily located with the message pane.
 *
 * By convention every message concerning an error in the program should begin with "* * ERROR".
 */
public final class Debug
{
    /** System property used to determine whether to use quick start when opening top editor context. */
    private static final String ENABLE_QUICK_START_PROPERTY = "open.editor.fast";
    /** The default to keep quick start in effect. */
    private static final String ENABLE_QUICK_START_DEFAULT = "true";
    /** Turns quick startup of the JSP editor context on/off. */
    public static boolean ENABLE_QUICK_START = Boolean.parseBoolean(System.getProperty(ENABLE_QUICK_START_PROPERTY, ENABLE_QUICK_START_DEFAULT));
    /**
     * This is the preferences label for ENABLE_QUICK_START. The flag itself is public and
     * non-final, so the setting can change at runtime, while the system property is read only once
     * when the class loads.
     */
    public static final String ENABLE_QUICK_START_LABEL = "Create JSP Editor context off thread.";

    /** System property used to turn on/off background execution */
    private static final String DTE_BACKGROUND_EXECUTION_PROPERTY = "jdev.webapp.background.execution";
    /** System property default used to turn on/off background execution. */
    private static final String DTE_BACKGROUND_EXECUTION_DEFAULT = "true";
    /** Turns background execution of WebApp DTE rendering on/off. */
    public static boolean DTE_BACKGROUND_EXECUTION = Boolean.parseBoolean(System.getProperty(DTE_BACKGROUND_EXECUTION_PROPERTY, DTE_BACKGROUND_EXECUTION_DEFAULT));
    /**
     * This is the label for DTE_BACKGROUND_EXECUTION. The property defaults to "true", so
     * off-thread rendering is on unless it is turned off with -D.
     */
    public static final String DTE_BACKGROUND_EXECUTION_LABEL = "Execute Visual Editor DTE rendering off thread";

    /** System property used to turn on/off background execution of incremental (per edit) updates */
    private static final String DTE_BACKGROUND_EXECUTION_INCREMENTAL_PROPERTY = "jdev.webapp.background.execution.incremental";
    /** System property default used to turn on/off background execution of incremental (per edit) updates */
    private static final String DTE_BACKGROUND_EXECUTION_INCREMENTAL_DEFAULT = "true";
    /** Turns background execution of incremental WebApp DTE rendering on/off. */
    public static boolean DTE_BACKGROUND_EXECUTION_INCREMENTAL = Boolean.parseBoolean(System.getProperty(DTE_BACKGROUND_EXECUTION_INCREMENTAL_PROPERTY, DTE_BACKGROUND_EXECUTION_INCREMENTAL_DEFAULT));
    /**
     * This is the label for the incremental variant. It has its own property, so per-edit updates
     * can be moved back onto the calling thread while full rendering stays in the background.
     */
    public static final String DTE_BACKGROUND_EXECUTION_INCREMENTAL_LABEL = "Execute Incremental (per edit) Visual Editor DTE rendering off thread";

    /** The property for turning on the Browser debug display. */
    public static final String DEBUG_BROWSER_PROPERTY_NAME = "jdev.webapp.debug.browser";

    /** The default property. */
    public static final String DEBUG_BROWSER_DEFAULT_PROPERTY = "false";

    /** The system property that reflects the actual current setting of "jdev.webapp.debug.browser". */
    public static final String DEBUG_BROWSER_PROPERTY = System.getProperty(DEBUG_BROWSER_PROPERTY_NAME, DEBUG_BROWSER_DEFAULT_PROPERTY);
    /** The flag that tells whether to use a browser at all. */
    public static boolean DEBUG_BROWSER_VIEW = Boolean.valueOf(DEBUG_BROWSER_PROPERTY).booleanValue();
    
    /** Label for preferences. */
    public static final String DEBUG_BROWSER_VIEW_LABEL = "Browser View";
    
    /** System property used to allow RenderContext Model dump. Defaults to {@code false}. */
    private static final String DEBUG_RENDER_MODEL_DUMP_PROPERTY = "jdev.webapp.rendermodel.dump";
    /** System property default used to allow RenderContext Model dump */
    private static final String DEBUG_RENDER_MODEL_DUMP_DEFAULT = "false";
    /** Turns RenderContext Model dump on/off in Debugging . */
    public static boolean DEBUG_RENDER_MODEL_DUMP = Boolean.parseBoolean(System.getProperty(DEBUG_RENDER_MODEL_DUMP_PROPERTY, DEBUG_RENDER_MODEL_DUMP_DEFAULT));
    /**
     * This is the label for DEBUG_RENDER_MODEL_DUMP. Boolean.parseBoolean treats any value other
     * than a case-insensitive "true" as false, so a misspelled value leaves the dump off.
     */
    public static final String DEBUG_RENDER_MODEL_DUMP_LABEL = "Dump RenderContext Model";

    /** The property for turning on dumping to System.out. */
    public static final String DEBUG_VIEW_DUMP_2_SYSOUT_PROPERTY_NAME = "jdev.webapp.view.dump.2.sysout";

    /** The default property. */
    public static final String DEBUG_VIEW_DUMP_2_SYSOUT_DEFAULT_PROPERTY = "false";

    /** The flag to turn off and on dumping of the view to System.out instead of System.err. */
    public static boolean DEBUG_VIEW_DUMP_2_SYSOUT = Boolean.parseBoolean(System.getProperty(DEBUG_VIEW_DUMP_2_SYSOUT_PROPERTY_NAME, DEBUG_VIEW_DUMP_2_SYSOUT_DEFAULT_PROPERTY));

    /**
     * This is the label for DEBUG_VIEW_DUMP_2_SYSOUT. It only chooses the output stream for view
     * dumps; DEBUG_VIEW_DUMP decides whether a dump happens.
     */
    public static final String DEBUG_VIEW_DUMP_2_SYSOUT_LABEL = "Output View Dumps to System.out";
    
    /** The property for turning on dumping the view model. */
    public static final String DEBUG_VIEW_DUMP_PROPERTY_NAME = "jdev.webapp.view.dump";

    /** The default property. */
    public static final String DEBUG_VIEW_DUMP_DEFAULT_PROPERTY = "false";    

    /**The flag to turn off and on dumping the view. */
    public static boolean DEBUG_VIEW_DUMP = Boolean.parseBoolean(System.getProperty(DEBUG_VIEW_DUMP_PROPERTY_NAME, DEBUG_VIEW_DUMP_DEFAULT_PROPERTY));
    
    /**
     * This is the label for DEBUG_VIEW_DUMP.
     */
    public static final String DEBUG_VIEW_DUMP_LABEL = "Dump View Model";
    
    /** The property for turning on dumping of generated content, both pre and post processing. */
    public static final String DEBUG_GENERATED_DUMP_PROPERTY_NAME = "jdev.webapp.generated.dump";

    /** The default property. */
    public static final String DEBUG_GENERATED_DUMP_DEFAULT_PROPERTY = "false";    

    /**The flag to turn off and on dumping generated content. */
    public static boolean DEBUG_GENERATED_DUMP = Boolean.parseBoolean(System.getProperty(DEBUG_GENERATED_DUMP_PROPERTY_NAME, DEBUG_GENERATED_DUMP_DEFAULT_PROPERTY));
    
    /**
     * This is the label for DEBUG_GENERATED_DUMP.
     */
    public static final String DEBUG_GENERATED_DUMP_LABEL = "Dump Generated Content (pre/post processed)";
    
    /** The property for turning off navigation policies in the Page Flow diagram. */
    public static final String DEBUG_DEFAULT_NAVPOLICY_PROPERTY_NAME = "jdev.webapp.default.navpolicy";

    /** The default property. */
    public static final String DEBUG_DEFAULT_NAVPOLICY_DEFAULT_PROPERTY = "false";

    /** The current value of the setting - DO NOT CONFUSE with DEBUG_DEFAULT_NAVPOLICY which is the Page Flow Diagram variable. */
    public static final String DEBUG_DEFAULT_NAVPOLICY_PROPERTY = System.getProperty(DEBUG_DEFAULT_NAVPOLICY_PROPERTY_NAME, DEBUG_DEFAULT_NAVPOLICY_DEFAULT_PROPERTY);

    /** Turns Page Flow default properties on/off in Debugging . */
    public static boolean DEBUG_DEFAULT_NAVPOLICY = Boolean.valueOf(DEBUG_DEFAULT_NAVPOLICY_PROPERTY).booleanValue();
    /**
     * This is the label for DEBUG_DEFAULT_NAVPOLICY. The String *_PROPERTY constant keeps the
     * startup value, while the boolean may be changed later, so the two can disagree.
     */
    public static final String DEBUG_DEFAULT_NAVPOLICY_LABEL = "Navigation policies";

    /** The property for turning on the simple trace debugging. */
    public static final String DEBUG_TRACE_PROPERTY_NAME = "jdev.webapp.debug.trace";

    /** The default property. */
    public static final String DEBUG_TRACE_DEFAULT_PROPERTY = "false";

    /**
     * The current value of the setting -
     * DO NOT CONFUSE with the constant value of "DEBUG_TRACE"
     * which turns on or off the debug messaging for this class
     */
    public static final String DEBUG_TRACE_PROPERTY = System.getProperty(DEBUG_TRACE_PROPERTY_NAME, DEBUG_TRACE_DEFAULT_PROPERTY);

    /** Turns simple trace debugging on/off in Debugging . */
    public static boolean DEBUG_TRACE = Boolean.valueOf(DEBUG_TRACE_PROPERTY).booleanValue();

    /** The property for turning on event tracing. */
    public static final String EVENT_TRACE_PROPERTY_NAME = "jdev.webapp.debug.trace.events";

    /** The default property. */
    public static final String EVENT_TRACE_DEFAULT_PROPERTY = "false";    

    /**
     * The current value of the setting -
     * DO NOT CONFUSE with the constant value of "EVENT_TRACE"
     * which turns on or off the debug messaging for this class
     */
    public static final String EVENT_TRACE_PROPERTY = System.getProperty(EVENT_TRACE_PROPERTY_NAME, EVENT_TRACE_DEFAULT_PROPERTY);

    /** Turns event tracing on/off in Debugging . */
    public static boolean EVENT_TRACE = Boolean.valueOf(EVENT_TRACE_PROPERTY).booleanValue();

    /** The property for turning on diagnostic tracing for selection issues. */
    public static final String SELECTION_TRACE_PROPERTY_NAME = "jdev.webapp.debug.trace.selection";

    /** The default property. */
    public static final String SELECTION_TRACE_DEFAULT_PROPERTY = "false";

    /**
     * The current value of the setting -
     * DO NOT CONFUSE with the constant value of "SELECTION_TRACE"
     * which turns on or off the debug messages.
     */
    public static final String SELECTION_TRACE_PROPERTY = System.getProperty(SELECTION_TRACE_PROPERTY_NAME, SELECTION_TRACE_DEFAULT_PROPERTY);

    /** Turns Visual Editor Selection tracing on/off in Debugging . */
    public static boolean SELECTION_TRACE = Boolean.valueOf(SELECTION_TRACE_PROPERTY).booleanValue();

    /** Label for preferences. */
    public static final String SELECTION_TRACE_LABEL = "Selection trace";

    /** Diagnostic flag to turn on/off mapping diagnostics. */
    public static boolean MAPPING_TRACE = false;

    /** Label for preferences. */
    public static final String MAPPING_TRACE_LABEL = "Mappings trace";

    /** Diagnostic flag to turn on/off mouse diagnostics. */
    public static boolean MOUSE_TRACE = false;

    /** Label for preferences. */
    public static final String MOUSE_TRACE_LABEL = "Mouse trace";

    /** Diagnostic flag to turn on/off drop diagnostics. */
    public static boolean DROP_TRACE = false;

    /** Label for preferences. */
    public static final String DROP_TRACE_LABEL = "Drop trace";

    /**
     * Display diagnostic arrow for drop caret.
     */
    public static boolean SHOW_DROP_CARET_ARROW = true;

    /** Label for preferences. */
    public static final String SHOW_DROP_CARET_ARROW_LABEL = "Show arrow for drop caret";

    /** 
     * Whether editor overlays, such as design time selection, may bleed over the edge of the window.
     */
    
    public static boolean ALLOW_OVERLAY_BLEEDING = true;
    
    /** Label for preferences. */
    public static final String ALLOW_OVERLAY_BLEEDING_LABEL = "Allow Editor Overlays to Bleed";

    /** The property for turning on the design time debugging. */
    public static final String DEBUG_DESIGN_TIME_PROPERTY_NAME = "jdev.webapp.debug.design_time";

    /** The default property. */
    public static final String DEBUG_DESIGN_TIME_DEFAULT_PROPERTY = "false";    

    /**
     * The current value of the setting -
     * DO NOT CONFUSE with the constant value of "DEBUG_DESIGN_TIME"
     * which turns on or off the debug messaging for this class
     */
    public static final String DEBUG_DESIGN_TIME_PROPERTY = System.getProperty(DEBUG_DESIGN_TIME_PROPERTY_NAME, DEBUG_DESIGN_TIME_DEFAULT_PROPERTY);

    /** Turns design time debugging on/off in Debugging . */
    public static boolean DEBUG_DESIGN_TIME = Boolean.valueOf(DEBUG_DESIGN_TIME_PROPERTY).booleanValue();

    /** Determines whether the automatic restart after design time changes is delayed. */
    public static boolean DELAY_DESIGN_TIME_AUTO_RESTART = false;
    
    /**
     * If design time changes are being delayed and then a request to rebuild
     * the design time model comes in, should the startup/design time processing be
     * delayed as well?
     */
    public static boolean STOP_VIEW_REBUILD_WHEN_AUTO_RESTART_OFF = false;
    
    /**
     * Enables live drag and drop by adding the following to jdev.conf:
     *
     * AddVMOption -Djdev.webapp.enable.live.dnd=true
     */
    public static final String DEBUG_ENABLE_LIVE_DND_PROPERTY_NAME = "jdev.webapp.enable.live.dnd";
    /**
     * This is the raw startup value, kept separately from the boolean below. Its default of
     * "false" is inlined here rather than held in a *_DEFAULT_PROPERTY constant.
     */
    public static final String DEBUG_ENABLE_LIVE_DND_PROPERTY = System.getProperty(DEBUG_ENABLE_LIVE_DND_PROPERTY_NAME, "false");
    /**
     * This is the mutable flag derived once from the property above. Changing the property after
     * class load has no effect on it.
     */
    public static boolean DEBUG_ENABLE_LIVE_DND = Boolean.valueOf(DEBUG_ENABLE_LIVE_DND_PROPERTY).booleanValue();
    
    
    /** The property for turning on the Faces component model debugging. */
    public static final String DEBUG_FACES_MODEL_PROPERTY_NAME = "jdev.webapp.debug.faces_model";

    /** The default property. */
    public static final String DEBUG_FACES_MODEL_DEFAULT_PROPERTY = "false";    

    /** The value of the property -  DO NOT CONFUSE with the constant value of "DEBUG_FACES_MODEL" which turns on or off the debug messaging for this class */
    public static final String DEBUG_FACES_MODEL_PROPERTY = System.getProperty(DEBUG_FACES_MODEL_PROPERTY_NAME, DEBUG_FACES_MODEL_DEFAULT_PROPERTY);

    /** Turns Faces component model debugging on/off in Debugging . */
    public static boolean DEBUG_FACES_MODEL = Boolean.valueOf(DEBUG_FACES_MODEL_PROPERTY).booleanValue();

    /** Label for preferences. */
    public static final String DEBUG_FACES_MODEL_LABEL = "Faces Component Model";

    /** Property for turning on the Faces JSP tag model debugging. */
    public static final String DEBUG_FACES_TAG_MAPPER_PROPERTY_NAME = "jdev.webapp.debug.faces_tag_mapper";

    /** The default property. */
    public static final String DEBUG_FACES_TAG_MAPPER_DEFAULT_PROPERTY = "false";

    /**
     * The value of the property.  DO NOT CONFUSE with the constant value of "DEBUG_FACES_TAG_MAPPER"
     * which turns on or off the debug messaging for this class.
     */
    public static final String DEBUG_FACES_TAG_MAPPER_PROPERTY = System.getProperty(DEBUG_FACES_TAG_MAPPER_PROPERTY_NAME, DEBUG_FACES_TAG_MAPPER_DEFAULT_PROPERTY);

    /** Turns Faces JSP tag model debugging on/off in Debugging . */
    public static boolean DEBUG_FACES_TAG_MAPPER = Boolean.valueOf(DEBUG_FACES_TAG_MAPPER_PROPERTY).booleanValue();

    /** Label for preferences. */
    public static final String DEBUG_FACES_TAG_MAPPER_LABEL = "Faces JSP Tag Mapper";

    /** The property for turning on generated content debugging. */
    public static final String DEBUG_CONTENT_PROPERTY_NAME = "jdev.webapp.debug.content";

    /** The default property. */
    public static final String DEBUG_CONTENT_DEFAULT_PROPERTY = "false";

    /**
     * The value of the property.  DO NOT CONFUSE with the constant value of "DEBUG_CONTENT"
     * which turns on or off the debug messaging for this class.
     */
    public static final String DEBUG_CONTENT_PROPERTY = System.getProperty(DEBUG_CONTENT_PROPERTY_NAME, DEBUG_CONTENT_DEFAULT_PROPERTY);

    /** Turns content generation debugging on/off in Debugging . */
    public static boolean DEBUG_CONTENT = Boolean.valueOf(DEBUG_CONTENT_PROPERTY).booleanValue();

    /** The property for turning on the CSS debugging. */
    public static final String DEBUG_CSS_PROPERTY_NAME = "jdev.webapp.debug.css";

    /** The default property. */
    public static final String DEBUG_CSS_DEFAULT_PROPERTY = "false";

    /**
     * The value of the property.  DO NOT CONFUSE with the constant value of "DEBUG_CSS"
     * which turns on or off the debug messaging for this class.
     */
    public static final String DEBUG_CSS_PROPERTY = System.getProperty(DEBUG_CSS_PROPERTY_NAME, DEBUG_CSS_DEFAULT_PROPERTY);

    /** Turns CSS debugging on/off in Debugging . */
    public static boolean DEBUG_CSS=Boolean.valueOf(DEBUG_CSS_PROPERTY).booleanValue();

    /** Label for preferences. */
    public static final String DEBUG_CSS_LABEL = "Style Sheets";

    /**
     * Disables loading of editor style sheets.
     */
    public static boolean DISABLE_EDITOR_STYLE_SHEETS = Boolean.FALSE;

    /** The property for turning on the new CSS resolver. */
    public static final String DEBUG_NEW_CSS_RESOLVER_PROPERTY_NAME = "jdev.webapp.new-css";

    /** The default property. */
    public static final String DEBUG_NEW_CSS_RESOLVER_DEFAULT_PROPERTY = "true";

    /**
     * The value of the property.  DO NOT CONFUSE with the constant value of "DEBUG_NEW_CSS_RESOLVER"
     * which turns on or off the new resolver.
     */
    public static final String DEBUG_NEW_CSS_RESOLVER_PROPERTY = System.getProperty(DEBUG_NEW_CSS_RESOLVER_PROPERTY_NAME, DEBUG_NEW_CSS_RESOLVER_DEFAULT_PROPERTY);

    /** Turns use of the new style sheets resolver on/off. */
    public static boolean DEBUG_NEW_CSS_RESOLVER=Boolean.valueOf(DEBUG_NEW_CSS_RESOLVER_PROPERTY).booleanValue();
    
    /** Label for preferences. */
    public static final String DEBUG_NEW_CSS_RESOLVER_LABEL = "Use New Style Sheets Resolver";

    /** The property for turning on the Visual Editor debugging. */
    public static final String DEBUG_VIEWER_PROPERTY_NAME = "jdev.webapp.debug.viewer";

    /** The default property. */
    public static final String DEBUG_VIEWER_DEFAULT_PROPERTY = "false";

    /**
     * The value of the property.  DO NOT CONFUSE with the constant value of "DEBUG_VIEWER"
     * which turns on or off the debug messaging for this class.
     */
    public static final String DEBUG_VIEWER_PROPERTY = System.getProperty(DEBUG_VIEWER_PROPERTY_NAME, DEBUG_VIEWER_DEFAULT_PROPERTY);

    /** Turns Visual Editor debugging on/off in Debugging . */
    public static boolean DEBUG_VIEWER = Boolean.valueOf(DEBUG_VIEWER_PROPERTY).booleanValue();

    /** Label for preferences. */
    public static final String DEBUG_VIEWER_LABEL = "Editor Display";
    
    /** Property for turning on tracing of the painting of the Editor. */
    public static final String TRACE_RENDERING_PROPERTY_NAME = "jdev.webapp.trace.rendering";
    
    /** Default for the TRACE_RENDERING_PROPERTY_NAME. */
    public static final String TRACE_RENDERING_DEFAULT_PROPERTY = "false";

    /**
     * The value of the property.  DO NOT CONFUSE with the constant value of "TRACE_RENDERING"
     * which turns on or off the debug messaging for this class.
     */
    public static final String TRACE_RENDERING_PROPERTY = System.getProperty(TRACE_RENDERING_PROPERTY_NAME, TRACE_RENDERING_DEFAULT_PROPERTY);

    /**
     * This flag is public and non-final so it can be toggled at runtime. TRACE_RENDERING_PROPERTY
     * still keeps the startup value.
     */
    public static boolean TRACE_RENDERING = Boolean.valueOf(TRACE_RENDERING_PROPERTY).booleanValue();
    
    /**
     * This is the preferences label for TRACE_RENDERING.
     */
    public static final String TRACE_RENDERING_LABEL = "Trace Box Tree Rendering";

    /** The property for turning on the ability to change abs pos. */
    public static final String ENABLE_ABS_POS_CHANGES_PROPERTY_NAME = "webapp.change.abs.pos";
    
    /** Default turning on the ability to change abs pos. */
    public static final String ENABLE_ABS_POS_CHANGES_DEFAULT_PROPERTY = "true";

    /**
     * The value of the property.  DO NOT CONFUSE with the constant value of "ENABLE_PREDRAGs_CHANGES" which turns on or off the ability to change abs pos.
     */
    public static final String ENABLE_ABS_POS_CHANGES_PROPERTY = System.getProperty(ENABLE_ABS_POS_CHANGES_PROPERTY_NAME, ENABLE_ABS_POS_CHANGES_DEFAULT_PROPERTY);
    
    /**
     * This flag is named ENABLE_PREDRAGs_CHANGES but is driven by the property
     * "webapp.change.abs.pos". That property has no "jdev." prefix, and its default of "true"
     * leaves changes enabled.
     */
    public static boolean ENABLE_PREDRAGs_CHANGES =Boolean.valueOf(ENABLE_ABS_POS_CHANGES_PROPERTY).booleanValue();

    /**
     * This is the label for ENABLE_PREDRAGs_CHANGES. Its text speaks of absolute positioning,
     * matching the property rather than the field name.
     */
    public static final String ENABLE_PREDRAGs_CHANGES_LABEL = "Enable Changes to Abs Pos";

    /** The property for turning on diagnostics about the webapp limiting classloader. */
    public static final String DEBUG_LIMITING_CLASSLOADER_VERBOSE_PROPERTY_NAME = "jdev.webapp.debug.limiting.classloader.verbose";
    
    /** Default setting. */
    public static final String DEBUG_LIMITING_CLASSLOADER_VERBOSE_DEFAULT_PROPERTY = "false";

    /** The value of the property. DO NOT CONFUSE with the constant value 
     * of "DEBUG_LIMITING_CLASSLOADER_VERBOSE" which turns on or off the debug messaging for this class.
     */
    public static final String DEBUG_LIMITING_CLASSLOADER_VERBOSE_PROPERTY = System.getProperty(DEBUG_LIMITING_CLASSLOADER_VERBOSE_PROPERTY_NAME, 
                                                                                                DEBUG_LIMITING_CLASSLOADER_VERBOSE_DEFAULT_PROPERTY);
    
    /**
     * This is read once from DEBUG_LIMITING_CLASSLOADER_VERBOSE_PROPERTY at class load and can be
     * changed at runtime afterwards.
     */
    public static boolean DEBUG_LIMITING_CLASSLOADER_VERBOSE =Boolean.valueOf(DEBUG_LIMITING_CLASSLOADER_VERBOSE_PROPERTY).booleanValue();

    /** The property for turning on the ability to trace refusals to load classes by the WebappLimitingClassLoader. */
    public static final String DEBUG_LIMITING_CLASSLOADER_REFUSALS_PROPERTY_NAME = "jdev.webapp.debug.limiting.classloader.refusals";
    
    /** Default setting. */
    public static final String DEBUG_LIMITING_CLASSLOADER_REFUSALS_DEFAULT_PROPERTY = "false";

    /** The value of the property. DO NOT CONFUSE with the constant value 
     * of "DEBUG_LIMITING_REFUSALS_CLASSLOADER" which turns on or off the debug messaging for this class.
     */
    public static final String DEBUG_LIMITING_CLASSLOADER_REFUSALS_PROPERTY = System.getProperty(DEBUG_LIMITING_CLASSLOADER_REFUSALS_PROPERTY_NAME, 
                                                                                                 DEBUG_LIMITING_CLASSLOADER_REFUSALS_DEFAULT_PROPERTY);
    
    /**
     * The field name orders its words differently from its property constant (REFUSALS_CLASSLOADER
     * versus CLASSLOADER_REFUSALS). Search for both spellings when renaming.
     */
    public static boolean DEBUG_LIMITING_REFUSALS_CLASSLOADER =Boolean.valueOf(DEBUG_LIMITING_CLASSLOADER_REFUSALS_PROPERTY).booleanValue();
    
    /** System property used to show a dump of the webapp classloader's {@code getResources()} results. */
    public static final String DEBUG_WEBAPP_CLASSLOADER_GETRESOURCES_PROPERTY_NAME = "jdev.webapp.debug.webapp.classloader.getresources";
    /** Turns dumping of the classloader getResources results */
    public static boolean DEBUG_WEBAPP_CLASSLOADER_GETRESOURCES = Boolean.parseBoolean(System.getProperty(DEBUG_WEBAPP_CLASSLOADER_GETRESOURCES_PROPERTY_NAME, "false"));

    /**
     * This is the label for DEBUG_WEBAPP_CLASSLOADER_GETRESOURCES, whose default of "false" is
     * inlined in the getProperty call.
     */
    public static final String DEBUG_WEBAPP_CLASSLOADER_GETRESOURCES_LABEL = "Dump webapp classloader getResources()";
    
    /** The property for diagnostics output about paint calls. */
    public static final String DEBUG_PAINT_CALLS_PROPERTY_NAME = "jdev.webapp.debug.painting";
    
    /** Default setting. */
    public static final String DEBUG_PAINT_CALLS_DEFAULT_PROPERTY = "false";

    /** The value of the property. DO NOT CONFUSE with the constant value 
     * of "DEBUG_PAINT_CALLS" which turns on or off the debug messaging for this class.
     */
    public static final String DEBUG_PAINT_CALLS_PROPERTY = System.getProperty(DEBUG_PAINT_CALLS_PROPERTY_NAME, 
                                                                               DEBUG_PAINT_CALLS_DEFAULT_PROPERTY);
    
    /**
     * This is set from "jdev.webapp.debug.painting", whose name does not match the field name. It
     * is read once at class load.
     */
    public static boolean DEBUG_PAINT_CALLS =Boolean.valueOf(DEBUG_PAINT_CALLS_PROPERTY).booleanValue();
    
    /** The property for diagnostics output about repaint calls. */
    public static final String DEBUG_REPAINT_CALLS_PROPERTY_NAME = "jdev.webapp.debug.repaint";
    
    /** Default setting. */
    public static final String DEBUG_REPAINT_CALLS_DEFAULT_PROPERTY = "false";

    /** The value of the property. DO NOT CONFUSE with the constant value 
     * of "DEBUG_REPAINT_CALLS" which turns on or off the debug messaging for this class.
     */
    public static final String DEBUG_REPAINT_CALLS_PROPERTY = System.getProperty(DEBUG_REPAINT_CALLS_PROPERTY_NAME, 
                                                                               DEBUG_REPAINT_CALLS_DEFAULT_PROPERTY);
    
    /**
     * This is set from "jdev.webapp.debug.repaint" and kept separate from DEBUG_PAINT_CALLS, so
     * repaint requests and actual paint calls can be traced independently.
     */
    public static boolean DEBUG_REPAINT_CALLS =Boolean.valueOf(DEBUG_REPAINT_CALLS_PROPERTY).booleanValue();

    /** The property for turning off double buffering. */
    public static final String DEBUG_TURN_OFF_DBL_BUFFERING_PROPERTY_NAME = "jdev.webapp.debug.turnoffdblbuffering";

    /** The default property. */
    public static final String DEBUG_TURN_OFF_DBL_BUFFERING_DEFAULT_PROPERTY = "false";    

    /** The value of the property to turn off and on double buffering for the run. */
    public static final String DEBUG_TURN_OFF_DBL_BUFFERING_PROPERTY = System.getProperty(DEBUG_TURN_OFF_DBL_BUFFERING_PROPERTY_NAME, DEBUG_TURN_OFF_DBL_BUFFERING_DEFAULT_PROPERTY);

    /** Turns double buffering off when set. */
    public static boolean DEBUG_TURN_OFF_DBL_BUFFERING = Boolean.valueOf(DEBUG_TURN_OFF_DBL_BUFFERING_PROPERTY).booleanValue();

    /** System property used to show diagnostic information at startup. */
    public static final String DEBUG_START_WEBAPP_PROPERTY_NAME = "jdev.webapp.debug.startwebapp";
    /** Toggle to turn on/off webapp diagnostics at startup. */
    public static boolean DEBUG_START_WEBAPP = Boolean.parseBoolean(System.getProperty(DEBUG_START_WEBAPP_PROPERTY_NAME, "false"));
    /**
     * This is the label for DEBUG_START_WEBAPP, which defaults to "false".
     */
    public static final String DEBUG_START_WEBAPP_LABEL = "Show diagnostic dump when webapp starts";

    /** Property for turning on/off full diagnostic webapp dump in the message log for warnings and errors. */
    public static final String DEBUG_FULL_DIAGNOSTIC_DUMP_IN_MESSAGE_LOG_PROPERTY_NAME = "jdev.webapp.debug.fulltraceinmessagelog";
        /** Turns the full diagnostic dump in the message log on/off. */
    public static boolean DEBUG_FULL_DIAGNOSTIC_DUMP_IN_MESSAGE_LOG = Boolean.parseBoolean(System.getProperty(DEBUG_FULL_DIAGNOSTIC_DUMP_IN_MESSAGE_LOG_PROPERTY_NAME, "false"));   public static final String DEBUG_FULL_DIAGNOSTIC_DUMP_IN_MESSAGE_LOG_LABEL = "Show full diagnostic dump in message log for servlet/tag exceptions";
    /**
     * This property name is reused inside the label below, so renaming it changes the user-visible
     * hint as well.
     */
    public static final String DTE_SUPPRESS_SERVICES__ADFCONFIG_PROPERTY_NAME = "jdev.webapp.suppress.adfconfig";
    /**
     * The default is "true", so suppression is on unless it is explicitly set to false.
     */
    public static boolean DTE_SUPPRESS_SERVICES__ADFCONFIG = Boolean.parseBoolean(System.getProperty (
        DTE_SUPPRESS_SERVICES__ADFCONFIG_PROPERTY_NAME, "true"));
    /**
     * The label shows the exact -J-D switch, built from the property constant, so the text cannot
     * drift from the real name.
     */
    public static final String DTE_SUPPRESS_SERVICES__ADFCONFIG_LABEL = "Suppress /WEB-INF/adf-config.xml (-J-D" + 
        DTE_SUPPRESS_SERVICES__ADFCONFIG_PROPERTY_NAME + "=true)";

    /**
     * This property name embeds the full service file name. The label below repeats it under
     * /META-INF/services/.
     */
    public static final String DTE_SUPPRESS_SERVICES__TRINIDAD_CONFIGURATOR_PROPERTY_NAME = "jdev.webapp.suppress.org.apache.myfaces.trinidad.config.Configurator";
    /**
     * The default is "true", so this service is suppressed unless it is turned off with the
     * property.
     */
    public static boolean DTE_SUPPRESS_SERVICES__TRINIDAD_CONFIGURATOR = Boolean.parseBoolean(System.getProperty (
        DTE_SUPPRESS_SERVICES__TRINIDAD_CONFIGURATOR_PROPERTY_NAME, "true"));
    /**
     * The label is built from the property constant, like the adf-config label above.
     */
    public static final String DTE_SUPPRESS_SERVICES__TRINIDAD_CONFIGURATOR_LABEL = "Suppress /META-INF/services/org.apache.myfaces.trinidad.config.Configurator (-J-D" + 
        DTE_SUPPRESS_SERVICES__TRINIDAD_CONFIGURATOR_PROPERTY_NAME + "=true)";
    
    /** The property for verbose diagnostics in the appc adapter activities. */
    public static final String DEBUG_VERBOSE_APPC_PROPERTY_NAME = "jdev.webapp.verbose.appc";
    
    /** Default turning off verbose appc messages. */
    public static final String DEBUG_VERBOSE_APPC_DEFAULT_PROPERTY = "false";

    /** The value of the property. DO NOT CONFUSE with the constant value of "DEBUG_VERBOSE_APPC" 
     * which turns on or off the debug messaging for this class.
     */
    public static final String DEBUG_VERBOSE_APPC_PROPERTY = System.getProperty(DEBUG_VERBOSE_APPC_PROPERTY_NAME, 
                                                                                                DEBUG_VERBOSE_APPC_DEFAULT_PROPERTY);
    
    /**
     * This is read once from DEBUG_VERBOSE_APPC_PROPERTY at class load. The String constant keeps
     * the startup value even if this flag is changed later.
     */
    public static boolean DEBUG_VERBOSE_APPC =Boolean.valueOf(DEBUG_VERBOSE_APPC_PROPERTY).booleanValue();
    
    /**
     * This is the preferences label for DEBUG_VERBOSE_APPC.
     */
    public static final String DEBUG_VERBOSE_APPC_LABEL = "Verbose APPC";
    
    /** The prefix of the environment information logged with a throwable. */
    private static final String WEB_APP_INFO_PREFIX = "WEBAPP_INFO:";

    /** The singleton logger for the WebApp. */
    private static Logger m_Logger;

    /**
     * Constructs an instance of Debug
     * (to a private constructor stops the generation of a public
     * constructor and disallows instantiations).
     */
    private Debug()
    {
        //disallow instantiations
    }

    /**
     * Writes a formatted debug line to System.err stream to the begin a debug message.
     * This method should only be used when outputting multiple invocations of
     * write(...) or writeLine(...) in order to encapsulate the output, for example:
     *
     * class A {
     *   void action() {
     *     writeHeaderLine(this.getClass().getName(), "action()");
     *     writeLine("incremented step to " + getCurrentStep());
     *   }
     * }
     * The example yields:
     * * * A.action():
     *     incremented step to 1
     *
     * Note: do not end your written message lines with "\n" or your output will be
     * formatted incorrectly.
     *
     * @param class_name  The name of the class to be displayed on the debug line.
     *                    Passing null will omit this information.
     * @param method_name The name of the method to be displayed on the debug line.
     *                    Passing null will omit this information.
     *
     */
    public static void writeHeaderLine(String class_name, String method_name)
    {
        // The header always begins with "* * ". With both names null the line is just "* * " and
        // nothing more. With class "A" and method "action()" it reads "* * A.action():". With only
        // one name it reads "* * action():", with no dot.
        String line = "* * ";

        // Write the class and method on the header.
        // If both the class_name and method_name are null nothing will be written.
        if (class_name != null || method_name != null) {
            // The class name is written only when present, so a null class never prints the text
            // "null".
            if (class_name != null) {
                line += class_name;

                // The dot goes in only when a method name will follow. A class name alone
                // therefore ends as "A:", not "A.:".
                if (method_name != null) {
                    line += ".";
                }
            }

            if (method_name != null) {
                line += method_name;
            }

            // The colon is added only when at least one name was written, so an empty header has
            // no trailing colon.
            line += ":";
        }

        // Write the info header out.
        System.err.println(line);
    }

    /**
     * Writes a formatted debug line to System.err stream with the message,
     * followed by a line break.
     * class_name and method_name are placed at the head of the message.
     * The example below with a class_name of "oracle.jdevimpl.webapp.model.RenderContext"
     * and a method_name of "getBoxTree" yields:
     * * * oracle.jdevimpl.webapp.model.RenderContext.getBoxTree:
     *     This box node was not rendered.
     *
     *
     * @param class_name  The name of the class this message is coming from.
     * @param method_name The name of the method this message is coming from.
     * @param message The message to be output to the debug stream.
     */
    public static void writeMessageLine(String class_name, String method_name, String message)
    {
        // Write the message with the class and method as well as double separation.
        writeMessage(class_name, method_name, message);
        // This ends the line left open by writeMessage. It prints only a line separator, not a
        // blank line, unless the message itself ended with "\n".
        System.err.println("");
    }

    /**
     * Writes a formatted debug line to System.err stream of the message.
     * class_name and method_name are placed at the head of the message.
     * The example below with a class_name of "oracle.jdevimpl.webapp.model.RenderContext"
     * and a method_name of "getBoxTree" yields:
     * * * oracle.jdevimpl.webapp.model.RenderContext.getBoxTree:
     *     This box node was not rendered.
     *
     * @param class_name  The name of the class this message is coming from.
     * @param method_name The name of the method this message is coming from.
     * @param message The message to be output to the debug stream.
     */
    public static void writeMessage(String class_name, String method_name, String message)
    {
        // Write the message with the class and method and single separation.
        writeHeaderLine(class_name, method_name);
        // print is used instead of println, so the message line is left open. Callers can keep
        // adding text with write(...), and the line is closed by writeMessageLine or writeLine.
        // The four spaces of indent match those used by write(...), so header and body line up.
        System.err.print("    " + message);
    }

    /**
     * Writes a formatted debug line to System.err stream with the message,
     * followed by a line break.
     * class_or_method_name is placed at the head of the message.
     * The example below with a class_or_method_name of "RenderContext.getBoxTree()"
     * yields:
     * * * RenderContext.getBoxTree():
     *     This box node was not rendered.
     *
     * @param class_or_method_name The name of the method this message is coming from.
     * @param message The message to be output to the debug stream.
     */
    public static void writeMessageLine(String class_or_method_name, String message)
    {
        // Passing null as the class puts the single name in the method slot. It is printed alone,
        // with no leading dot, for example "* * RenderContext.getBoxTree():".
        writeMessageLine(null, class_or_method_name, message);
    }

    /**
     * Writes a formatted debug line to System.err stream with the message.
     * class_or_method_name is placed at the head of the message.
     * The example below with a class_or_method_name of "RenderContext.getBoxTree()"
     * yields:
     * * * RenderContext.getBoxTree():
     *     This box node was not rendered.
     *
     * @param class_or_method_name The name of the method this message is coming from.
     * @param message The message to be output to the debug stream.
     */
    public static void writeMessage(String class_or_method_name, String message)
    {
        // Same routing as the two-argument writeMessageLine, but the message line is left open.
        writeMessage(null, class_or_method_name, message);
    }

    /**
     * Writes a debug header without class or method name to System.err stream,
     * followed by the message and a line break.
     *
     * @param message The message to be output to the debug stream.
     */
    public static void writeMessageLine(String message)
    {
        // Both names are null, so the header line is the bare "* * " and the indented message
        // follows on the next line.
        writeMessageLine(null, null, message);
    }

    /**
     * Writes a debug header without class or method name to System.err stream,
     * followed by the message.
     *
     * @param message The message to be output to the debug stream.
     */
    public static void writeMessage(String message)
    {
        // Bare header and open message line. Follow it with write(...) or writeLine(...) to
        // continue on the same line.
        writeMessage(null, null, message);
    }

    /**
     * Writes a formatted error line to System.err stream with the error message,
     * followed by a line break.
     * class_name and method_name are placed at the head of the message.
     * The example below with a class_name of "oracle.jdevimpl.webapp.model.RenderContext"
     * and a method_name of "getBoxTree" yields:
     * * * ERROR * * oracle.jdevimpl.webapp.model.RenderContext.getBoxTree:
     *     This box node was not rendered.
     *
     * @param class_name  The name of the class this message is coming from.
     * @param method_name The name of the method this message is coming from.
     * @param message The message to be output to the debug stream.
     */
    public static void writeErrorLine(String class_name, String method_name, String message)
    {
        // Same layout as writeMessageLine, with the error prefix and a leading blank line coming
        // from writeError.
        writeError(class_name, method_name, message);
        // This closes the open message line that writeError leaves behind.
        System.err.println("");
    }

    /**
     * Writes a formatted error line to System.err stream of the error message.
     * class_name and method_name are placed at the head of the message.
     * The example below with a class_name of "oracle.jdevimpl.webapp.model.RenderContext"
     * and a method_name of "getBoxTree" yields:
     * * * ERROR * * oracle.jdevimpl.webapp.model.RenderContext.getBoxTree:
     *     This box node was not rendered.
     *
     * @param class_name  The name of the class this message is coming from.
     * @param method_name The name of the method this message is coming from.
     * @param message The message to be output to the debug stream.
     */
    public static void writeError(String class_name, String method_name, String message)
    {
        // Write the error with the class and method and single separation.
        System.err.print("\n* * ERROR ");
        // The ERROR prefix was printed without a line break just before this, so the header from
        // writeHeaderLine continues on the same line. The result is "* * ERROR * * A.b:", which
        // keeps the "* * ERROR" convention searchable.
        writeMessage(class_name, method_name, message);
    }

    /**
     * Writes a formatted error line to System.err stream with the error message,
     * followed by a line break.
     * class_or_method_name is placed at the head of the message.
     * The example below with a class_or_method_name of "getBoxTree()" yields:
     * * * ERROR * * getBoxTree():
     *     This box node was not rendered.
     *
     * @param class_or_method_name The name of the method this message is coming from.
     * @param message The error message to be output to the debug stream.
     */
    public static void writeErrorLine(String class_or_method_name, String message)
    {
        // The single name goes in the method slot, so no class name or dot is printed.
        writeErrorLine(null, class_or_method_name, message);
    }

    /**
     * Writes a formatted error line to System.err stream of the error message.
     * class_or_method_name is placed at the head of the message.
     * The example below with a class_or_method_name of "getBoxTree()" yields:
     * * * ERROR * * getBoxTree():
     *     This box node was not rendered.
     *
     * @param class_or_method_name The name of the method this message is coming from.
     * @param message The error message to be output to the debug stream.
     */
    public static void writeError(String class_or_method_name, String message)
    {
        // Same as the two-argument writeErrorLine, without the closing line break.
        writeError(null, class_or_method_name, message);
    }

    /**
     * Writes a formatted error line to System.err stream with the error message,
     * followed by a line break.
     *
     * @param message The error message to be output to the debug stream.
     */
    public static void writeErrorLine(String message)
    {
        // This prints "* * ERROR * * " with no names, then the message on the next line, then
        // closes it.
        writeErrorLine(null, null, message);
    }

    /**
     * Writes a formatted error line to System.err stream of the error message.
     *
     * @param message The error message to be output to the debug stream.
     */
    public static void writeError(String message)
    {
        // The error header has no names, and the message line is left open.
        writeError(null, null, message);
    }

    /**
     * Writes the indented message to System.err stream, followed by a line break.
     *
     * @param message The message to be output to the debug stream.
     */
    public static void writeLine(String message)
    {
        // This uses the same four-space indent as the body of writeMessage, so continuation lines
        // line up under a header.
        write(message);
        // This ends the current line. Output stays unterminated when only write(...) is used.
        System.err.println("");
    }

    /**
     * Writes the indented message to System.err stream.
     *
     * @param message The message to be output to the debug stream.
     */
    public static void write(String message)
    {
        // No header is printed here. The text continues whatever line System.err is on, so it
        // should follow a header or an earlier write.
        System.err.print("    " + message);
    }
    
    /**
     * Return the singleton logger for the WebApp.
     * @return The WebApp logger.
     */
    public static Logger getLogger() {
        // The logger is created lazily on first use and is not synchronized. Two threads racing
        // here both ask for the same named logger, and Logger.getLogger hands back the one
        // instance registered under that name, so the race only repeats a lookup.
        if ( m_Logger == null ) {
            // Every caller shares this logger name, so raising its level or attaching a handler
            // under this name affects all WebApp logging at once.
            m_Logger = Logger.getLogger("com.oracle.webapp");
        }
        // This never returns null once the lookup above has run.
        return m_Logger;
    }

    /**
    * Verbosely log a severe message with a Throwable that ought to be logged.
    * @param message An additional message besides the exception message itself.
    * @param throwable An anticipated exception for logging.
    */
    public static void logSevereThrowable(String message, Throwable throwable) {
        // This only fixes the level at SEVERE. The extra thread and class loader record is written
        // by logThrowable.
        logThrowable(Level.SEVERE, message, throwable);
    }

    /**
    * Verbosely log the message and throwable, followed by information about
    * the current thread and its context class loader.
    *
    * @param level to set for logging the throwable.
    * @param message An additional message besides the exception message itself.
    * @param throwable An anticipated exception for logging.
    */
    public static void logThrowable(Level level, String message, Throwable throwable) {
        final Logger logger = getLogger();
        // The caller's message and the throwable travel in one record, so the stack trace stays
        // attached to the message rather than being logged apart from it.
        logger.log(level, message, throwable);
        // The throwable goes out first as its own record, and the thread details follow as a
        // second record at the same level. Log readers therefore see the stack trace before the
        // WEBAPP_INFO block, and a handler filtering by level keeps or drops both together.
        final StringBuilder writer = new StringBuilder(WEB_APP_INFO_PREFIX + '\n');
        
        // Thread.toString() supplies the thread's name, priority and group, so the log shows which
        // thread failed, for example a background rendering thread or the UI thread.
        writer.append("  Current thread : ").append(Thread.currentThread()).append("\n");
        // Only the class name of the context loader is recorded, not its contents. This is enough
        // to tell which loader was in effect, such as the webapp limiting class loader, without
        // dumping its whole search path.
        writer.append("  Current thread\'s context class loader : ")
                .append(Thread.currentThread().getContextClassLoader().getClass().getName()).append( "\n");
        
        // The WEBAPP_INFO prefix and its line break start this record, so the block can be found
        // in the log by searching for that prefix.
        logger.log(level, writer.toString());
        
    }
}
