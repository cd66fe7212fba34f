// Prepares an Android library build for plain Maven (no Gradle, no Android SDK).
// Run by exec-maven-plugin as a Java single-file program:  java tools/AndroidPrep.java key=value ...
//  1. unpacks every AAR (lists written by maven-dependency-plugin build-classpath),
//     and copies the classes of classes.jar and libs/*.jar into target/classes (test-only AARs: target/test-classes)
//  2. aapt2 compile: res/ of each AAR and of the app;  aapt2 link: one resource apk + R.java + R.txt
//  3. R classes for every library package (R.<type> extends aapt2's R.<type>, so ids are shared); the app keeps
//     its committed R.java, so aapt2's R for the app goes to package rPackage, and every id of the committed R.java
//     must equal the one aapt2 gave that name (res/values/public.xml pins them)
//  4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidPrep {
    static Map<String, String> opt = new LinkedHashMap<>();
    static Map<String, String> written = new java.util.concurrent.ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        for (String s : args) {
            int i = s.indexOf('=');
            opt.put(s.substring(0, i), s.substring(i + 1));
        }
        long t0 = System.currentTimeMillis();
        Path work = p("work");
        Path classes = p("classes");
        Path testClasses = p("testClasses");
        Path gen = p("gen");
        String appPkg = opt.get("package");
        String rPkg = opt.getOrDefault("rPackage", appPkg);
        String aapt2 = opt.getOrDefault("aapt2", "aapt2");
        Set<String> skipRes = new HashSet<>(Arrays.asList(opt.getOrDefault("skipRes", "").split("[,\\s]+")));

        List<Path> mainAars = readList(p("aarsMain"));
        List<Path> testAars = new ArrayList<>(readList(p("aarsAll")));
        testAars.removeAll(mainAars);

        Path aarDir = work.resolve("aars"), flatDir = work.resolve("flat");
        Files.createDirectories(flatDir);
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        // AARs are handled in parallel; the -R order of the link below stays the declaration order
        Path[] zips = new Path[mainAars.size()];
        String[] pkgs = new String[mainAars.size()];
        java.util.stream.IntStream.range(0, mainAars.size()).parallel().forEach(i -> {
            try {
                Path aar = mainAars.get(i);
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = unpackAar(aar, aarDir.resolve(name));
                pkgs[i] = manifestPackage(dir.resolve("AndroidManifest.xml"));
                Path res = dir.resolve("res");
                boolean skip = skipRes.stream().anyMatch(s -> !s.isEmpty() && name.startsWith(s));
                if (!skip && Files.isDirectory(res) && hasFiles(res)) {
                    Path zip = flatDir.resolve(name + ".zip");
                    if (!Files.exists(zip) || Files.getLastModifiedTime(zip).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                        run(aapt2, "compile", "--dir", res.toString(), "-o", zip.toString());
                    }
                    zips[i] = zip;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // classes are copied one AAR at a time, in declaration order, so that equal entry paths do not race
        for (Path aar : mainAars)
            copyClasses(aarDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", "")), classes);
        List<Path> resZips = new ArrayList<>();
        for (Path z : zips) if (z != null) resZips.add(z);
        SortedSet<String> libPackages = new TreeSet<>();
        for (String pkg : pkgs) if (pkg != null && !pkg.equals(appPkg)) libPackages.add(pkg);
        for (String pkg : opt.getOrDefault("extraPackages", "").split("[,\\s]+")) if (!pkg.isEmpty()) libPackages.add(pkg);
        for (Path aar : testAars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            copyClasses(unpackAar(aar, aarDir.resolve(name)), testClasses);
        }

        // the app's own resources, compiled last so that they override the libraries' (-R = overlay)
        Path appZip = flatDir.resolve("app.zip");
        Files.deleteIfExists(appZip);
        run(aapt2, "compile", "--dir", opt.get("res"), "-o", appZip.toString());

        Path apk = work.resolve("resources.apk");
        Path rawR = work.resolve("r-java");
        deleteTree(rawR);
        deleteTree(gen);
        List<String> link = new ArrayList<>(List.of(aapt2, "link", "-o", apk.toString(),
                "--manifest", opt.get("manifest"), "-I", opt.get("platform"),
                "--auto-add-overlay", "--no-version-vectors", "--custom-package", rPkg,
                "--java", rawR.toString(), "--output-text-symbols", work.resolve("R.txt").toString()));
        if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets")))) {
            link.add("-A");
            link.add(opt.get("assets"));
        }
        for (Path z : resZips) { link.add("-R"); link.add(z.toString()); }
        link.add("-R");
        link.add(appZip.toString());
        run(link.toArray(new String[0]));

        // aapt2 2.19 (Android 10) accepts a public.xml that gives two types the same type id and builds a broken
        // table without a word: check that every type id belongs to one type only
        Map<String, Set<String>> typesById = new TreeMap<>();
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] f = line.split(" ");
            if (f.length >= 4 && f[0].equals("int") && !f[1].equals("styleable") && f[3].startsWith("0x"))
                typesById.computeIfAbsent(f[3].substring(0, 6), k -> new TreeSet<>()).add(f[1]);
        }
        for (Map.Entry<String, Set<String>> e : typesById.entrySet())
            if (e.getValue().size() > 1)
                throw new IllegalStateException("type id " + e.getKey() + " is shared by " + e.getValue() + ": check res/values/public.xml");

        // app R: nested classes made non-final so that library R classes can extend them
        String rel = rPkg.replace('.', '/') + "/R.java";
        String r = Files.readString(rawR.resolve(rel));
        r = r.replace("public static final class ", "public static class ");
        Files.createDirectories(gen.resolve(rel).getParent());
        Files.writeString(gen.resolve(rel), r);
        List<String> types = new ArrayList<>();
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (m.find()) types.add(m.group(1));
        for (String pkg : libPackages) {
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\n/** Generated by AndroidPrep: ids of " + appPkg + ".R */\n");
            sb.append("public final class R {\n  private R() {}\n");
            for (String t : types)
                sb.append("  public static final class ").append(t).append(" extends ").append(rPkg).append(".R.").append(t).append(" {}\n");
            sb.append("}\n");
            Path f = gen.resolve(pkg.replace('.', '/') + "/R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }

        if (opt.containsKey("committedR")) checkCommittedR(Paths.get(opt.get("committedR")), work.resolve("R.txt"));

        // Robolectric: binary resources mode reads this from the test class path
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Properties pr = new Properties();
        pr.setProperty("android_merged_manifest", Paths.get(opt.get("manifest")).toAbsolutePath().toString());
        pr.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
        pr.setProperty("android_custom_package", appPkg);
        try (Writer w = Files.newBufferedWriter(cfg)) { pr.store(w, "generated by AndroidPrep"); }

        System.out.printf("AndroidPrep: %d AARs (%d with res), %d test-only AARs, %d library R classes, %d ms%n",
                mainAars.size(), resZips.size(), testAars.size(), libPackages.size(), System.currentTimeMillis() - t0);
    }

    /** Fails when an id of the committed R.java differs from the one aapt2 gave the same name (R.txt). */
    static void checkCommittedR(Path committed, Path rTxt) throws IOException {
        Map<String, String> linked = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) linked.put(f[1] + "." + f[2], f[3].replaceAll("\\s", ""));
        }
        String type = null;
        int checked = 0;
        List<String> wrong = new ArrayList<>();
        Matcher m = Pattern.compile("class (\\w+) \\{|int(\\[])? (\\w+) = ([^;]+);").matcher(Files.readString(committed));
        while (m.find()) {
            if (m.group(1) != null) { type = m.group(1); continue; }
            String got = linked.get(type + "." + m.group(3));
            if (got == null) continue;  // a name that res/ does not define
            checked++;
            if (!normalize(got).equals(normalize(m.group(4)))) wrong.add(type + "." + m.group(3) + " = " + m.group(4) + ", aapt2: " + got);
        }
        if (!wrong.isEmpty())
            throw new IllegalStateException("R.java differs from aapt2's ids (check res/values/public.xml):\n" + String.join("\n", wrong));
        System.out.printf("AndroidPrep: %d ids of %s agree with aapt2%n", checked, committed.getFileName());
    }

    /** "0x7f010000", "2130771968" and "{ 1, 2 }" as lists of numbers */
    static String normalize(String v) {
        StringBuilder sb = new StringBuilder();
        for (String n : v.replaceAll("[{}\\s]", "").split(","))
            if (!n.isEmpty()) sb.append(Long.decode(n)).append(',');
        return sb.toString();
    }

    static Path p(String k) {
        String v = opt.get(k);
        if (v == null) throw new IllegalArgumentException("missing argument " + k + "=...");
        return Paths.get(v);
    }

    static List<Path> readList(Path f) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(f)) return out;
        for (String s : Files.readString(f).trim().split(File.pathSeparator))
            if (!s.isBlank()) out.add(Paths.get(s.trim()));
        return out;
    }

    /** Unzips the AAR (skipping it when the stamp says it is up to date). */
    static Path unpackAar(Path aar, Path dir) throws IOException {
        Path stamp = dir.resolve(".unpacked");
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) return dir;
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                // native parts (jni/, prefab/: 370 MB in react-android) are of no use on the JVM
                if (e.isDirectory() || e.getName().startsWith("jni/") || e.getName().startsWith("prefab/")) continue;
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Files.writeString(stamp, "");
        return dir;
    }

    /** Copies the contents of classes.jar and libs/*.jar into the class directory. */
    static void copyClasses(Path dir, Path dest) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs))
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) { ds.forEach(jars::add); }
        for (Path jar : jars) {
            try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
                    Path out = dest.resolve(n).normalize();
                    if (!out.startsWith(dest)) continue;
                    String before = written.putIfAbsent(out.toString(), jar.toString());
                    if (before != null && !n.endsWith(".class"))  // e.g. two equal *.kotlin_module or META-INF/services names
                        System.out.println("AndroidPrep: WARNING " + n + " is in " + before + " and " + jar);
                    Files.createDirectories(out.getParent());
                    Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (var s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var s = Files.walk(dir)) {
            for (Path x : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(x);
        }
    }

    static void run(String... cmd) throws IOException, InterruptedException {
        Process pr = new ProcessBuilder(cmd).inheritIO().start();
        int rc = pr.waitFor();
        if (rc != 0) throw new IOException("failed (exit " + rc + "): " + String.join(" ", cmd));
    }
}
