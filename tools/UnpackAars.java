import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by the pom): javac cannot read an .aar, so each AAR's classes.jar and libs/*.jar are
 * unpacked into the classes folder, and one R class per AAR package is written from its R.txt. The AARs'
 * resources are not compiled, so every id is made up, outside the app's package 0x7f.
 * Arguments: the AARs (path-separated), the classes folder, the folder for the R sources.
 */
public class UnpackAars {
    /**
     * The counter is shared by all AARs, so generated ids never repeat across R classes. The first
     * id is 0x7e000001, the next 0x7e000002. They stay below the app's 0x7f ids.
     */
    static int nextId = 0x7e000001;

    public static void main(String[] args) throws IOException {
        for (String aar : args[0].split(File.pathSeparator)) {
            // Empty path entries, such as from a leading separator, are skipped.
            if (aar.isEmpty()) continue;
            String pkg = null, rTxt = "";
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String name = e.getName();
                    // ".*" also matches slashes, so jars in subfolders of libs are unpacked too.
                    if (name.equals("classes.jar") || name.matches("libs/.*\\.jar")) {
                        unzip(new ZipInputStream(zip.getInputStream(e)), Paths.get(args[1]));
                    } else if (name.equals("AndroidManifest.xml")) {
                        // The first package attribute in the plain-text manifest names the R
                        // class. Without one, the AAR's classes are still unpacked but no R is
                        // written.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, e));
                        if (m.find()) pkg = m.group(1);
                    } else if (name.equals("R.txt")) {
                        rTxt = read(zip, e);
                    }
                }
            }
            // An AAR without R.txt still gets an R class, with no nested types.
            if (pkg != null) writeR(pkg, rTxt, Paths.get(args[2]));
        }
    }

    static String read(ZipFile zip, ZipEntry e) throws IOException {
        return new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
    }

    static void unzip(ZipInputStream in, Path dir) throws IOException {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            // Only .class files are copied. Other jar resources are dropped.
            if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
            Path out = dir.resolve(e.getName());
            Files.createDirectories(out.getParent());
            // A class of the same name in a later jar overwrites the earlier one.
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // R.txt lines: "int <type> <name> <value>" and "int[] styleable <name> { <values> }".
    static void writeR(String pkg, String rTxt, Path dir) throws IOException {
        // TreeMap emits the nested types in sorted order. Fields keep their R.txt order.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : rTxt.split("\n")) {
            // Limit 4 keeps a styleable's "{ a, b }" together as one value despite its spaces.
            String[] p = line.trim().split(" ", 4);
            // Blank and malformed lines are skipped.
            if (p.length < 4) continue;
            String value = p[3];
            if (p[0].equals("int[]")) {
                StringBuilder ids = new StringBuilder();
                for (String v : value.replaceAll("[{} ]", "").split(",")) {
                    if (v.isEmpty()) continue;
                    // Nonzero ids are kept and each 0 gets a fresh id. For example, "{ 0x0101, 0
                    // }" becomes "{ 0x0101, 0x7e000005 }" when the counter is at 5. A value that
                    // is not a number throws NumberFormatException.
                    ids.append(ids.length() == 0 ? "" : ", ").append(Integer.decode(v) == 0 ? "0x" + Integer.toHexString(nextId++) : v);
                }
                value = "{ " + ids + " }";
            } else if (!p[1].equals("styleable")) {
                value = "0x" + Integer.toHexString(nextId++);
            }
            types.computeIfAbsent(p[1], t -> new StringBuilder())
                    .append("        public static ").append(p[0]).append(' ').append(p[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, fields) -> src.append("    public static final class ").append(type).append(" {\n").append(fields).append("    }\n"));
        Path out = dir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src.append("}\n"));
    }
}
