package oracle.jdevimpl.webapp.design.classloader;

import java.net.URL;

/*
 * Looks up class bytes and resources in a jar or directory.
 */
public interface Locator
{
    /**
     * Try to obtain the byte code of the class
     * specified by the name parameter from the local jar or directory.
     * @param name class name.
     * @param entryName path of the class file within the jar or directory.
     * @return the byte code of class or null if not found in this Locator.
     * @throws ClassNotFoundException if the class data
     * could not be read from the Locator.
     */
    byte[] findClass(String name, String entryName) throws ClassNotFoundException;

    /**
     * Returns a URL for the named resource, or null if it is not in this Locator.
     */
    URL findResource( String name );

    /**
     * @param entryName The name (including path) of a possible bytecode file to seek.
     */
    boolean contains( String entryName );

    /**
     * @param directory the path to a directory we are looking for.
     * @return true if the directory is contained in this Locator.
     */
    boolean containsDirectory( String directory  );
}
