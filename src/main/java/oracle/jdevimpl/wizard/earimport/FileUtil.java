package oracle.jdevimpl.wizard.earimport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/**
 * Quick and Dirty File utilities for use in this wizard.
 */
final class FileUtil {
    private FileUtil() {
    }

    /**
     * Ensure that a given directory name ends with a file separator.
     */
    public static String canonicalDir(String s) {
        // Either separator is accepted, so "a/b/" stays the same on Windows; otherwise the
        // platform separator is appended.
        if (!s.endsWith(File.separator) && !s.endsWith("/"))
            s += File.separator;
        return s;
    }

    public static String getFilename(String s) {
        // Only the platform separator is stripped; for "dir/app.ear" on Windows the result is
        // "dir/app".
        int idx = s.lastIndexOf(File.separator);
        if (idx >= 0)
            s = s.substring(idx+1);
        // go get rid of any extension
        idx = s.lastIndexOf('.');
        if (idx != -1)
            s = s.substring(0, idx);
        return s;
    }

    public static void copyFile(String src, String dest) throws IOException {
        File out = new File(dest);
        File parent = out.getParentFile();
        // This throws NullPointerException when dest has no parent directory.
        parent.mkdirs();

        FileInputStream fis = new FileInputStream(src);
        FileOutputStream fos = new FileOutputStream(dest);
        byte[] bytes = new byte[2048];
        // Data is copied in 2048-byte chunks until read returns -1; an exception leaves both
        // streams open.
        for (int len; (len = fis.read(bytes)) >=0;) {
            fos.write(bytes, 0, len);
        }
        fos.close();
        fis.close();
    }

    public static String readFile(String file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] bytes = new byte[2048];
        for (int len; (len = fis.read(bytes)) >=0;) {
            bos.write(bytes, 0, len);
        }
        bos.flush();
        bos.close();
        fis.close();
        // Bytes are decoded with the platform default charset.
        return bos.toString();

    }


    public static ArrayList unpackArchive(URL outDir, URL archive) {
        return unpackArchive(outDir, archive, null, false);
    }
    
    /**
     * Simple minded nothing fancy archive unpacker. Uses java.util.zip library.
     * No directives on whether to overwrite or not. always overwrites. Also if
     * the include exclude prefix is null, all are included.
     */
    public static ArrayList unpackArchive(URL outDir, URL archive, 
                                          String prefix, boolean fIncExcl) {
        // the list of expanded files
        ArrayList al = new ArrayList(10);
        
        // A missing archive returns an empty list and creates no directory.
        if (!URLFileSystem.exists(archive))
            return al;
        
        try {
            ZipInputStream zis =
                new ZipInputStream(URLFileSystem.openInputStream(archive));
            ZipEntry ze = null;

            // This will ensure that we have at least created the top level directory.
            URLFileSystem.mkdirs(outDir);
            // Get the contained file or directory and save it in the
            // corresponding location within the destination directory.
            while ((ze = zis.getNextEntry()) != null) {
                try {
                    String name = ze.getName();
                    boolean fPrefixMatch = prefix == null ? false : name.startsWith(prefix);
                    
                    // if prefix provided then only unzip based on requested import type
                    if (prefix != null) {
                        // With fIncExcl true only names starting with the prefix are kept; with it
                        // false those names are skipped.
                        if (fIncExcl != fPrefixMatch) {
                            // go get the next file, we are excluding this one.
                            continue;
                        } 
                    } 
                    
                    // Entries under "adf/" (any case) are placed under ".adf/" in the output.
                    if ( name.toLowerCase().startsWith("adf/") )
                        name = "." + name;
                    // Entries that are absolute, drive-qualified or climb out with ".." are
                    // skipped, so nothing is written outside outDir.
                    if (!staysUnderBase(name)) {
                        // entry would land outside the destination directory
                        continue;
                    }
                    URL newf = URLFactory.newURL(outDir, name);
                    // Directories are listed too, and an entry is listed before it is written, so
                    // one that fails partway still appears.
                    al.add(newf);
                    if (ze.isDirectory()) {
                        URLFileSystem.mkdirs(newf);
                    } else {
                        // newf is a file; make sure its parent directory exists
                        URL pdir = URLFileSystem.getParent(newf);
                        if (!URLFileSystem.exists(pdir))
                            URLFileSystem.mkdirs(pdir);

                        byte[] buffer = new byte[1024];
                        int length = 0;
                        OutputStream fos = URLFileSystem.openOutputStream(newf);
                        // Reading from the zip stream stops at the end of the current entry, not
                        // the end of the archive.
                        while ((length = zis.read(buffer)) >= 0) {
                            fos.write(buffer, 0, length);
                        }
                        fos.close();
                    }
                } catch (IOException ex) {
                }
            }
            zis.close();
        } catch (Exception ex) {
        }
        return al;
    }

    /**
     * Returns true if the relative entry name resolves to a location
     * beneath the directory it is resolved against.
     */
    private static boolean staysUnderBase(String name) {
        if (name.startsWith("/") || name.startsWith("\\"))
            return false;
        // A second-character colon marks a drive such as "C:" and is rejected.
        if (name.length() > 1 && name.charAt(1) == ':')
            return false;
        int depth = 0;
        // Both separators are handled; for example "a/../b" reaches depth 1 and is allowed, while
        // "a/../../b" goes below zero and is rejected.
        for (String part : name.split("[/\\\\]")) {
            if (part.equals("..")) {
                if (--depth < 0)
                    return false;
            } else if (part.length() > 0 && !part.equals(".")) {
                depth++;
            }
        }
        return true;
    }
}
