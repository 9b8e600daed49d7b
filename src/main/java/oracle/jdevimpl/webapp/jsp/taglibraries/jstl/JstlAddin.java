/*
 * Registers the JSP tag libraries of three JSTL releases with the IDE's shared library manager
 * when the add-in initializes. For each release, one method builds JspLibrary descriptors that
 * point at TLD entries inside a release-specific jar. It sets their prefix, JSTL and JSP versions
 * and palette visibility, and records annotation and schema resources keyed by taglib URI and
 * release version. Each release's descriptors are then added to the JspLibraryManager in array
 * order, and the 1.1 and 1.2 core descriptors are also tied to server war files through the
 * WLJspLibraryProvider singleton. The 1.0 section must run before the 1.1 section, because the 1.1
 * section attaches extra TLD locations to the 1.0 descriptors. The release names are then
 * registered with LibraryConflictDetection as two conflicting groups.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jstl;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.Addin;
import oracle.ide.Ide;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdevimpl.webapp.LibraryConflictDetection;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;
import oracle.jdevimpl.webapp.jsp.libraries.wl.WLJspLibraryProvider;

/**
 * Final and without fields; all state it affects lives in the manager, provider and
 * conflict-detection singletons fetched inside initialize.
 */
public final class JstlAddin implements Addin {
	/**
	 * Builds and registers every descriptor in one straight pass with no error handling, so an
	 * unchecked exception from any URL or registration call propagates out and leaves the later
	 * sections unregistered.
	 */
	public void initialize() {
        // Resource names passed to getResource below are relative, so they resolve against this
        // class's package; a missing resource yields null, which is passed unchanged to the
        // register calls.
        Class thisClass = this.getClass();

        // Libraries reach the manager only through the three addLibrary loops; the register and
        // annotation calls go through static methods instead.
        JspLibraryManager jspLibraryManager = JspLibraryManager.getInstance();
        // Used only for the two war registrations that follow the 1.1 and 1.2 loops.
        WLJspLibraryProvider wlJspLibraryProvider = WLJspLibraryProvider.getInstance();

		// ----------------------------------------------
		// JSTL Version 1.0
		// ----------------------------------------------

        URL oracleHome = URLFactory.newDirURL(Ide.getOracleHomeDirectory());
        // oracleHome is built as a directory URL so relative paths resolve beneath it; this jar is
        // home plus modules/jakarta.jstl_1.0/lib/standard.jar, and every 1.0 descriptor reads its
        // TLD from an entry inside it.
        URL jstl10Jar = URLFactory.newURL(oracleHome, "modules/jakarta.jstl_1.0/lib/standard.jar");

		// JSTL Version 1.0 Core.
		JspLibrary jstl10CoreTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl10Jar, "META-INF/c.tld"), "http://java.sun.com/jstl/core", "JSTL Core", "JSTL 1.0; JSTL 1.0 Tags");
		// Constructor arguments are the TLD location as a jar-entry URL (the jar followed by
		// !/META-INF/c.tld), the taglib URI, the display name, and two semicolon-separated library
		// names; those names are the strings grouped as conflicting at the end of initialize.
		jstl10CoreTagLibrary.setPrefix("c");
        jstl10CoreTagLibrary.setVersion("1.0");
        jstl10CoreTagLibrary.setJspVersion("1.2");
        // Minimum and maximum JSP versions are both 1.2, pinning the 1.0 descriptors to that
        // single JSP level; the 1.1 block does the same with 2.0, while the 1.2 block sets only a
        // minimum.
        jstl10CoreTagLibrary.setMaxJspVersion("1.2");
        // Annotations and schema are keyed by URI plus JSTL version, so one URI can carry
        // different metadata per release.
        JspLibraryManager.registerKnownLibraryAnnotations  ("http://java.sun.com/jstl/core", "1.0", thisClass.getResource("Jstl10CoreAnnotations.xml"));
        JspLibraryManager.registerKnownLibrarySchema       ("http://java.sun.com/jstl/core", "1.0", thisClass.getResource("jstl_c-1_0.xsd"));
        
        // The RT variant has its own URI, TLD entry and prefix c_rt, so it sits beside the plain
        // core descriptor rather than replacing it.
        JspLibrary jstl10CoreRtTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl10Jar, "META-INF/c-rt.tld"), "http://java.sun.com/jstl/core_rt", "JSTL Core RT", "JSTL 1.0; JSTL 1.0 Tags");
        jstl10CoreRtTagLibrary.setPrefix("c_rt");
        jstl10CoreRtTagLibrary.setVersion("1.0");
        jstl10CoreRtTagLibrary.setJspVersion("1.2");
        // Hidden from the palette, like every RT, permitted-taglibs, script-free and functions
        // descriptor here; in each release only core, format, SQL and XML stay visible.
        jstl10CoreRtTagLibrary.setShowInPalette(false);
        jstl10CoreRtTagLibrary.setMaxJspVersion("1.2");
        JspLibraryManager.registerKnownLibraryAnnotations  ("http://java.sun.com/jstl/core_rt", "1.0", thisClass.getResource("Jstl10CoreRtAnnotations.xml"));
        JspLibraryManager.registerKnownLibrarySchema       ("http://java.sun.com/jstl/core_rt", "1.0", thisClass.getResource("jstl_c-1_0-rt.xsd"));
        
		// JSTL Version 1.0 Formatting.
        JspLibrary jstl10FmtTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl10Jar, "META-INF/fmt.tld"), "http://java.sun.com/jstl/fmt", "JSTL Format", "JSTL 1.0; JSTL 1.0 Tags");
        jstl10FmtTagLibrary.setPrefix("fmt");
        jstl10FmtTagLibrary.setVersion("1.0");
        jstl10FmtTagLibrary.setJspVersion("1.2");
        jstl10FmtTagLibrary.setMaxJspVersion("1.2");
        JspLibraryManager.registerKnownLibraryAnnotations  ("http://java.sun.com/jstl/fmt", "1.0", thisClass.getResource("Jstl10FmtAnnotations.xml"));
        JspLibraryManager.registerKnownLibrarySchema       ("http://java.sun.com/jstl/fmt", "1.0", thisClass.getResource("jstl_fmt-1_0.xsd"));
        
        JspLibrary jstl10FmtRtTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl10Jar, "META-INF/fmt-rt.tld"), "http://java.sun.com/jstl/fmt_rt", "JSTL Format RT", "JSTL 1.0; JSTL 1.0 Tags");
        jstl10FmtRtTagLibrary.setPrefix("fmt_rt");
        jstl10FmtRtTagLibrary.setVersion("1.0");
        jstl10FmtRtTagLibrary.setJspVersion("1.2");
        jstl10FmtRtTagLibrary.setShowInPalette(false);
        jstl10FmtRtTagLibrary.setMaxJspVersion("1.2");
        JspLibraryManager.registerKnownLibraryAnnotations  ("http://java.sun.com/jstl/fmt_rt", "1.0", thisClass.getResource("Jstl10FmtRtAnnotations.xml"));
        JspLibraryManager.registerKnownLibrarySchema       ("http://java.sun.com/jstl/fmt_rt", "1.0", thisClass.getResource("jstl_fmt-1_0-rt.xsd"));
        
		// JSTL Version 1.0 SQL.
        JspLibrary jstl10SQLTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl10Jar, "META-INF/sql.tld"), "http://java.sun.com/jstl/sql", "JSTL SQL", "JSTL 1.0; JSTL 1.0 Tags");
        jstl10SQLTagLibrary.setPrefix("sql");
        jstl10SQLTagLibrary.setVersion("1.0");
        jstl10SQLTagLibrary.setJspVersion("1.2");
        jstl10SQLTagLibrary.setMaxJspVersion("1.2");
        JspLibraryManager.registerKnownLibraryAnnotations  ("http://java.sun.com/jstl/sql", "1.0", thisClass.getResource("Jstl10SqlAnnotations.xml"));
        JspLibraryManager.registerKnownLibrarySchema       ("http://java.sun.com/jstl/sql", "1.0", thisClass.getResource("jstl_sql-1_0.xsd"));
        
        JspLibrary jstl10SQLRtTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl10Jar, "META-INF/sql-rt.tld"), "http://java.sun.com/jstl/sql_rt", "JSTL SQL RT", "JSTL 1.0; JSTL 1.0 Tags");
        jstl10SQLRtTagLibrary.setPrefix("sql_rt");
        jstl10SQLRtTagLibrary.setVersion("1.0");
        jstl10SQLRtTagLibrary.setJspVersion("1.2");
        jstl10SQLRtTagLibrary.setShowInPalette(false);
        jstl10SQLRtTagLibrary.setMaxJspVersion("1.2");
        JspLibraryManager.registerKnownLibraryAnnotations  ("http://java.sun.com/jstl/sql_rt", "1.0", thisClass.getResource("Jstl10SqlRtAnnotations.xml"));
        JspLibraryManager.registerKnownLibrarySchema       ("http://java.sun.com/jstl/sql_rt", "1.0", thisClass.getResource("jstl_sql-1_0-rt.xsd"));
        
		// JSTL Version 1.0 XML.
        JspLibrary jstl10XMLTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl10Jar, "META-INF/x.tld"), "http://java.sun.com/jstl/xml", "JSTL XML", "JSTL 1.0; JSTL 1.0 Tags");
        jstl10XMLTagLibrary.setPrefix("x");
        jstl10XMLTagLibrary.setVersion("1.0");
        jstl10XMLTagLibrary.setJspVersion("1.2");
        jstl10XMLTagLibrary.setMaxJspVersion("1.2");
        JspLibraryManager.registerKnownLibraryAnnotations  ("http://java.sun.com/jstl/xml", "1.0", thisClass.getResource("Jstl10XmlAnnotations.xml"));
        JspLibraryManager.registerKnownLibrarySchema       ("http://java.sun.com/jstl/xml", "1.0", thisClass.getResource("jstl_x-1_0.xsd"));
        
        JspLibrary jstl10XMLRtTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl10Jar, "META-INF/x-rt.tld"), "http://java.sun.com/jstl/xml_rt", "JSTL XML RT", "JSTL 1.0; JSTL 1.0 Tags");
        jstl10XMLRtTagLibrary.setPrefix("x_rt");
        jstl10XMLRtTagLibrary.setVersion("1.0");
        jstl10XMLRtTagLibrary.setJspVersion("1.2");
        jstl10XMLRtTagLibrary.setShowInPalette(false);
        jstl10XMLRtTagLibrary.setMaxJspVersion("1.2");
        JspLibraryManager.registerKnownLibraryAnnotations  ("http://java.sun.com/jstl/xml_rt", "1.0", thisClass.getResource("Jstl10XmlRtAnnotations.xml"));
        JspLibraryManager.registerKnownLibrarySchema       ("http://java.sun.com/jstl/xml_rt", "1.0", thisClass.getResource("jstl_x-1_0-rt.xsd"));
        
        // Unlike the eight descriptors above, permitted-taglibs and script-free get no annotations
        // or schema; their URI is the same in all three releases, and only the jar and version
        // differ.
        JspLibrary jstl10PermittedTaglibsTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl10Jar, "META-INF/permittedTaglibs.tld"), "http://jakarta.apache.org/taglibs/standard/permittedTaglibs", "JSTL Permitted Taglibs", "JSTL 1.0; JSTL 1.0 Tags");
        jstl10PermittedTaglibsTagLibrary.setPrefix("permittedTaglibs");
        jstl10PermittedTaglibsTagLibrary.setVersion("1.0");
        jstl10PermittedTaglibsTagLibrary.setJspVersion("1.2");
        jstl10PermittedTaglibsTagLibrary.setShowInPalette(false);
        jstl10PermittedTaglibsTagLibrary.setMaxJspVersion("1.2");
        
        JspLibrary jstl10ScriptFreeTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl10Jar, "META-INF/scriptfree.tld"), "http://jakarta.apache.org/taglibs/standard/scriptfree", "JSTL Script Free", "JSTL 1.0; JSTL 1.0 Tags");
        jstl10ScriptFreeTagLibrary.setPrefix("scriptfree");
        jstl10ScriptFreeTagLibrary.setVersion("1.0");
        jstl10ScriptFreeTagLibrary.setJspVersion("1.2");
        jstl10ScriptFreeTagLibrary.setShowInPalette(false);
        jstl10ScriptFreeTagLibrary.setMaxJspVersion("1.2");
        
        // Ten descriptors, handed to the manager in the order listed.
        JspLibrary jstl10Libraries[] = 
        {
            jstl10CoreTagLibrary,
            jstl10CoreRtTagLibrary,
            jstl10FmtTagLibrary,
            jstl10FmtRtTagLibrary,
            jstl10SQLRtTagLibrary,
            jstl10SQLTagLibrary,
            jstl10XMLTagLibrary,
            jstl10XMLRtTagLibrary,
            jstl10PermittedTaglibsTagLibrary,
            jstl10ScriptFreeTagLibrary
        };
        
        // Adding happens only after all ten are configured; the locals stay in scope because the
        // 1.1 section still attaches locations to eight of them.
        for (int i = 0; i < jstl10Libraries.length; i++)
        {
            jspLibraryManager.addLibrary(jstl10Libraries[i]);
        }
        
		// ----------------------------------------------
		// JSTL Version 1.1
		// ----------------------------------------------

        URL jstl11Jar = URLFactory.newURL(oracleHome, "modules/jakarta.jstl_1.1/lib/standard.jar");
        
		// JSTL Version 1.1 Core.
        JspLibrary jstl11CoreTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl11Jar, "META-INF/c.tld"), "http://java.sun.com/jsp/jstl/core", "JSTL Core", "JSTL 1.1; JSTL 1.1 Tags");
        // The 1.1 URIs insert a jsp segment before jstl, so they differ from the 1.0 URIs even
        // though the prefixes are the same.
        jstl11CoreTagLibrary.setPrefix("c");
        jstl11CoreTagLibrary.setVersion("1.1");
        // JSP 2.0 is both the minimum and the maximum, pinning the 1.1 descriptors the way the 1.0
        // ones are pinned to 1.2.
        jstl11CoreTagLibrary.setJspVersion("2.0");
        jstl11CoreTagLibrary.setMaxJspVersion("2.0");
        JspLibraryManager.registerKnownLibraryAnnotations  ("http://java.sun.com/jsp/jstl/core", "1.1", thisClass.getResource("Jstl11CoreAnnotations.xml"));
        // The same jstl_c.xsd resource is registered again in the 1.2 section under this URI with
        // version key 1.2.
        JspLibraryManager.registerKnownLibrarySchema       ("http://java.sun.com/jsp/jstl/core", "1.1", thisClass.getResource("jstl_c.xsd"));

        // Gives the already-added 1.0 core descriptor a further TLD location, the c-1_0.tld entry
        // of the 1.1 jar, written as a string with a token prefix and the !/ separator instead of
        // a URL.
        TldUtils.registerAdditionalLocation(jstl10CoreTagLibrary,
            "@oracle.home@/modules/jakarta.jstl_1.1/lib/standard.jar"
            + "!/" + "META-INF/c-1_0.tld");

        // Same for core RT, pointing at the c-1_0-rt.tld entry.
        TldUtils.registerAdditionalLocation(jstl10CoreRtTagLibrary,
            "@oracle.home@/modules/jakarta.jstl_1.1/lib/standard.jar"
            + "!/" + "META-INF/c-1_0-rt.tld");

		// JSTL Version 1.1 Formatting.
        JspLibrary jstl11FmtTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl11Jar, "META-INF/fmt.tld"), "http://java.sun.com/jsp/jstl/fmt", "JSTL Format", "JSTL 1.1; JSTL 1.1 Tags");
        jstl11FmtTagLibrary.setPrefix("fmt");
        jstl11FmtTagLibrary.setVersion("1.1");
        jstl11FmtTagLibrary.setJspVersion("2.0");
        jstl11FmtTagLibrary.setMaxJspVersion("2.0");
        JspLibraryManager.registerKnownLibraryAnnotations  ("http://java.sun.com/jsp/jstl/fmt", "1.1", thisClass.getResource("Jstl11FmtAnnotations.xml"));
        JspLibraryManager.registerKnownLibrarySchema       ("http://java.sun.com/jsp/jstl/fmt", "1.1", thisClass.getResource("jstl_fmt.xsd"));
        // Indexing metadata takes no version argument, so it is keyed by the format URI alone,
        // which 1.1 and 1.2 share; it is registered only here.
        JspLibraryManager.registerLibraryIndexingMetadata  ("http://java.sun.com/jsp/jstl/fmt", thisClass.getResource("JstlFmtDependencyMetadata.xml"));

        // This overload takes a jar-entry URL built from jstl11Jar rather than a token string; in
        // both forms the entry names end in -1_0 or -1_0-rt to match the 1.0 descriptor receiving
        // them.
        TldUtils.registerAdditionalLocation(jstl10FmtTagLibrary,
            URLFactory.newJarURL(jstl11Jar, "META-INF/fmt-1_0.tld"));

        TldUtils.registerAdditionalLocation(jstl10FmtRtTagLibrary,
            URLFactory.newJarURL(jstl11Jar, "META-INF/fmt-1_0-rt.tld"));

		// JSTL Version 1.1 SQL.
        JspLibrary jstl11SQLTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl11Jar, "META-INF/sql.tld"), "http://java.sun.com/jsp/jstl/sql", "JSTL SQL", "JSTL 1.1; JSTL 1.1 Tags");
        jstl11SQLTagLibrary.setPrefix("sql");
        jstl11SQLTagLibrary.setVersion("1.1");
        jstl11SQLTagLibrary.setJspVersion("2.0");
        jstl11SQLTagLibrary.setMaxJspVersion("2.0");
        JspLibraryManager.registerKnownLibraryAnnotations  ("http://java.sun.com/jsp/jstl/sql", "1.1", thisClass.getResource("Jstl11SqlAnnotations.xml"));
        JspLibraryManager.registerKnownLibrarySchema       ("http://java.sun.com/jsp/jstl/sql", "1.1", thisClass.getResource("jstl_sql.xsd"));

        // Each of the eight annotated 1.0 descriptors receives exactly one extra location in this
        // section; permitted-taglibs and script-free receive none.
        TldUtils.registerAdditionalLocation(jstl10SQLTagLibrary,
            "@oracle.home@/modules/jakarta.jstl_1.1/lib/standard.jar"
            + "!/" + "META-INF/sql-1_0.tld");
        TldUtils.registerAdditionalLocation(jstl10SQLRtTagLibrary,
            "@oracle.home@/modules/jakarta.jstl_1.1/lib/standard.jar"
            + "!/" + "META-INF/sql-1_0-rt.tld");

		// JSTL Version 1.1 XML.
        JspLibrary jstl11XMLTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl11Jar, "META-INF/x.tld"), "http://java.sun.com/jsp/jstl/xml", "JSTL XML", "JSTL 1.1; JSTL 1.1 Tags");
        jstl11XMLTagLibrary.setPrefix("x");
        jstl11XMLTagLibrary.setVersion("1.1");
        jstl11XMLTagLibrary.setJspVersion("2.0");
        jstl11XMLTagLibrary.setMaxJspVersion("2.0");
        JspLibraryManager.registerKnownLibraryAnnotations  ("http://java.sun.com/jsp/jstl/xml", "1.1", thisClass.getResource("Jstl11XmlAnnotations.xml"));
        JspLibraryManager.registerKnownLibrarySchema       ("http://java.sun.com/jsp/jstl/xml", "1.1", thisClass.getResource("jstl_x.xsd"));

        TldUtils.registerAdditionalLocation(jstl10XMLTagLibrary,
            "@oracle.home@/modules/jakarta.jstl_1.1/lib/standard.jar"
            + "!/" + "META-INF/x-1_0.tld");

        TldUtils.registerAdditionalLocation(jstl10XMLRtTagLibrary,
             "@oracle.home@/modules/jakarta.jstl_1.1/lib/standard.jar"
             + "!/" + "META-INF/x-1_0-rt.tld");

        // JSTL Version 1.1 Functions.
        JspLibrary jstl11FunctionsTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl11Jar, "META-INF/fn.tld"), "http://java.sun.com/jsp/jstl/functions", "JSTL Functions", "JSTL 1.1; JSTL 1.1 Tags");
        // Functions has no 1.0 counterpart, gets no annotations or schema, and is hidden from the
        // palette.
        jstl11FunctionsTagLibrary.setPrefix("fn");
        jstl11FunctionsTagLibrary.setVersion("1.1");
        jstl11FunctionsTagLibrary.setJspVersion("2.0");
        jstl11FunctionsTagLibrary.setMaxJspVersion("2.0");
        jstl11FunctionsTagLibrary.setShowInPalette(false);
        
        JspLibrary jstl11PermittedTaglibsTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl11Jar, "META-INF/permittedTaglibs.tld"), "http://jakarta.apache.org/taglibs/standard/permittedTaglibs", "JSTL Permitted Taglibs", "JSTL 1.1; JSTL 1.1 Tags");
        jstl11PermittedTaglibsTagLibrary.setPrefix("permittedTaglibs");
        jstl11PermittedTaglibsTagLibrary.setVersion("1.1");
        jstl11PermittedTaglibsTagLibrary.setJspVersion("2.0");
        jstl11PermittedTaglibsTagLibrary.setMaxJspVersion("2.0");
        jstl11PermittedTaglibsTagLibrary.setShowInPalette(false);
        
        JspLibrary jstl11ScriptFreeTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl11Jar, "META-INF/scriptfree.tld"), "http://jakarta.apache.org/taglibs/standard/scriptfree", "JSTL Script Free", "JSTL 1.1; JSTL 1.1 Tags");
        jstl11ScriptFreeTagLibrary.setPrefix("scriptfree");
        jstl11ScriptFreeTagLibrary.setVersion("1.1");
        jstl11ScriptFreeTagLibrary.setJspVersion("2.0");
        jstl11ScriptFreeTagLibrary.setMaxJspVersion("2.0");
        jstl11ScriptFreeTagLibrary.setShowInPalette(false);
        
        // Seven descriptors; the 1.0 descriptors extended above are not re-added, only given extra
        // locations.
        JspLibrary jstl11Libraries[] = 
        {
            jstl11CoreTagLibrary,
            jstl11FmtTagLibrary,
            jstl11SQLTagLibrary,
            jstl11XMLTagLibrary,
            jstl11FunctionsTagLibrary,
            jstl11PermittedTaglibsTagLibrary,
            jstl11ScriptFreeTagLibrary
        };
        
        for (int i = 0; i < jstl11Libraries.length; i++)
        {
            jspLibraryManager.addLibrary(jstl11Libraries[i]);
        }

        // Register the core tag library for JSTL 1.1 with the WLS shared library.
        URL jstl11War = URLFactory.newURL(oracleHome, "../wlserver_10.3/common/deployable-libraries/jstl-1.1.2.war");
        // Only the core descriptor is linked to the war, whose path starts with a parent-directory
        // step and so lies outside the home directory; the call comes after addLibrary, so the
        // manager already has the descriptor.
        wlJspLibraryProvider.registerSharedWLLibrary(jstl11CoreTagLibrary, jstl11War);
        
		// ----------------------------------------------
		// JSTL Version 1.2
		// ----------------------------------------------
        URL jstl12Jar = URLFactory.newURL(oracleHome, "..//modules/glassfish.jstl_1.2.0.1.jar");
        
		// JSTL Version 1.2 Core.
        JspLibrary jstl12CoreTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl12Jar, "META-INF/c.tld"), "http://java.sun.com/jsp/jstl/core", "JSTL Core", "JSTL 1.2; JSTL 1.2 Tags");
        // The 1.2 jar path also starts with a parent-directory step, unlike the 1.0 and 1.1 jars;
        // this core URI and prefix equal the 1.1 ones, leaving the version and library names to
        // tell the two apart.
        jstl12CoreTagLibrary.setPrefix("c");
        jstl12CoreTagLibrary.setVersion("1.2");
        // Only the minimum JSP version 2.1 is set; no 1.2 descriptor sets a maximum.
        jstl12CoreTagLibrary.setJspVersion("2.1");
        JspLibraryManager.registerKnownLibraryAnnotations  ("http://java.sun.com/jsp/jstl/core", "1.2", thisClass.getResource("Jstl12CoreAnnotations.xml"));
        // Reuses jstl_c.xsd under version key 1.2, while the annotations file differs from the 1.1
        // one.
        JspLibraryManager.registerKnownLibrarySchema       ("http://java.sun.com/jsp/jstl/core", "1.2", thisClass.getResource("jstl_c.xsd"));


		// JSTL Version 1.2 Formatting.
        JspLibrary jstl12FmtTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl12Jar, "META-INF/fmt.tld"), "http://java.sun.com/jsp/jstl/fmt", "JSTL Format", "JSTL 1.2; JSTL 1.2 Tags");
        jstl12FmtTagLibrary.setPrefix("fmt");
        jstl12FmtTagLibrary.setVersion("1.2");
        jstl12FmtTagLibrary.setJspVersion("2.1");
        JspLibraryManager.registerKnownLibraryAnnotations  ("http://java.sun.com/jsp/jstl/fmt", "1.2", thisClass.getResource("Jstl12FmtAnnotations.xml"));
        JspLibraryManager.registerKnownLibrarySchema       ("http://java.sun.com/jsp/jstl/fmt", "1.2", thisClass.getResource("jstl_fmt.xsd"));

		// JSTL Version 1.2 SQL.
        JspLibrary jstl12SQLTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl12Jar, "META-INF/sql.tld"), "http://java.sun.com/jsp/jstl/sql", "JSTL SQL", "JSTL 1.2; JSTL 1.2 Tags");
        jstl12SQLTagLibrary.setPrefix("sql");
        jstl12SQLTagLibrary.setVersion("1.2");
        jstl12SQLTagLibrary.setJspVersion("2.1");
        JspLibraryManager.registerKnownLibraryAnnotations  ("http://java.sun.com/jsp/jstl/sql", "1.2", thisClass.getResource("Jstl12SqlAnnotations.xml"));
        JspLibraryManager.registerKnownLibrarySchema       ("http://java.sun.com/jsp/jstl/sql", "1.2", thisClass.getResource("jstl_sql.xsd"));

		// JSTL Version 1.2 XML.
        JspLibrary jstl12XMLTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl12Jar, "META-INF/x.tld"), "http://java.sun.com/jsp/jstl/xml", "JSTL XML", "JSTL 1.2; JSTL 1.2 Tags");
        jstl12XMLTagLibrary.setPrefix("x");
        jstl12XMLTagLibrary.setVersion("1.2");
        jstl12XMLTagLibrary.setJspVersion("2.1");
        JspLibraryManager.registerKnownLibraryAnnotations  ("http://java.sun.com/jsp/jstl/xml", "1.2", thisClass.getResource("Jstl12XmlAnnotations.xml"));
        JspLibraryManager.registerKnownLibrarySchema       ("http://java.sun.com/jsp/jstl/xml", "1.2", thisClass.getResource("jstl_x.xsd"));

        // JSTL Version 1.2 Functions.
        JspLibrary jstl12FunctionsTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl12Jar, "META-INF/fn.tld"), "http://java.sun.com/jsp/jstl/functions", "JSTL Functions", "JSTL 1.2; JSTL 1.2 Tags");
        jstl12FunctionsTagLibrary.setPrefix("fn");
        jstl12FunctionsTagLibrary.setVersion("1.2");
        jstl12FunctionsTagLibrary.setJspVersion("2.1");
        // Hidden from the palette, with no annotations or schema, as in 1.1.
        jstl12FunctionsTagLibrary.setShowInPalette(false);

        JspLibrary jstl12PermittedTaglibsTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl12Jar, "META-INF/permittedTaglibs.tld"), "http://jakarta.apache.org/taglibs/standard/permittedTaglibs", "JSTL Permitted Taglibs", "JSTL 1.2; JSTL 1.2 Tags");
        jstl12PermittedTaglibsTagLibrary.setPrefix("permittedTaglibs");
        jstl12PermittedTaglibsTagLibrary.setVersion("1.2");
        jstl12PermittedTaglibsTagLibrary.setJspVersion("2.1");
        jstl12PermittedTaglibsTagLibrary.setShowInPalette(false);
        
        JspLibrary jstl12ScriptFreeTagLibrary = new JspLibrary(URLFactory.newJarURL(jstl12Jar, "META-INF/scriptfree.tld"), "http://jakarta.apache.org/taglibs/standard/scriptfree", "JSTL Script Free", "JSTL 1.2; JSTL 1.2 Tags");
        jstl12ScriptFreeTagLibrary.setPrefix("scriptfree");
        jstl12ScriptFreeTagLibrary.setVersion("1.2");
        jstl12ScriptFreeTagLibrary.setJspVersion("2.1");
        jstl12ScriptFreeTagLibrary.setShowInPalette(false);

        // Seven descriptors matching the 1.1 array one to one.
        JspLibrary jstl12Libraries[] = 
        {
            jstl12CoreTagLibrary,
            jstl12FmtTagLibrary,
            jstl12SQLTagLibrary,
            jstl12XMLTagLibrary,
            jstl12FunctionsTagLibrary,
            jstl12PermittedTaglibsTagLibrary,
            jstl12ScriptFreeTagLibrary
        };
        
        for (int i = 0; i < jstl12Libraries.length; i++)
        {
            // After this loop the manager has received two descriptors for each of the core,
            // format, SQL, XML and functions URIs, and three each for permitted-taglibs and
            // script-free.
            jspLibraryManager.addLibrary(jstl12Libraries[i]);
        }

        // Register the core tag library for JSTL 1.2 with the WLS shared library.
        URL jstl12War = URLFactory.newURL(oracleHome, "../wlserver_10.3/common/deployable-libraries/jstl-1.2.war");
        // Mirrors the 1.1 registration with the 1.2 war; again only the core descriptor is linked.
        wlJspLibraryProvider.registerSharedWLLibrary(jstl12CoreTagLibrary, jstl12War);
        
        
        // Register the JSTL 1.0, JSTL 1.1 and JSTL 1.2 libraries as conflicting with each other.
        List<String> jstlLibs = new ArrayList<String>();
        // Each name is the first of the two library names in a descriptor's fourth constructor
        // argument, e.g. JSTL 1.2 from JSTL 1.2; JSTL 1.2 Tags.
        jstlLibs.add("JSTL 1.0");
        jstlLibs.add("JSTL 1.1");
        jstlLibs.add("JSTL 1.2");
        // The strings are the only link between this group and the descriptors, so a name added
        // here must match a descriptor's library name exactly.
        LibraryConflictDetection.getInstance().registerMutExtLibraries(jstlLibs);
        
        List<String> jstlTagsLibs = new ArrayList<String>();
        // A second, separate group built from the second library names, e.g. JSTL 1.0 Tags.
        jstlTagsLibs.add("JSTL 1.0 Tags");
        jstlTagsLibs.add("JSTL 1.1 Tags");
        jstlTagsLibs.add("JSTL 1.2 Tags");
        // Registered independently of the first group, so each group has its own list of three
        // names.
        LibraryConflictDetection.getInstance().registerMutExtLibraries(jstlTagsLibs);
	}
}
