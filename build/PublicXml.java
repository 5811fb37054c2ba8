/*
 * Generates an aapt public.xml that pins resource ids to the values in an existing R.java. It
 * first scans the resource directory and records, per type, which names exist: names declared in
 * values files, and file names in every other directory. It then reads R.java in order, tracking
 * the current nested class as the type. For each int constant it emits an id declaration plus a
 * public entry, or, for other types, a public entry only when the name was found.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: writes values/public.xml so that aapt gives the resources of res the ids that
 * src R.java holds. Every id of R.java is declared; other types only where res has them.
 * Usage: java PublicXml.java R.java resDir outFile
 */
public class PublicXml {
    public static void main(String[] args) throws IOException {
        String r = Files.readString(Path.of(args[0]));
        Path res = Path.of(args[1]);
        // type -> (name with '_' for '.') -> real name
        Map<String, Map<String, String>> present = new HashMap<>();
        Pattern value = Pattern.compile("<(color|dimen|string|style|bool|integer|array|string-array|integer-array|attr|declare-styleable|item type=\"(\\w+)\")[^>]*?\\bname=\"([^\"]+)\"");
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // The qualifier from the first hyphen on is dropped, so values-zh counts as values
                // and drawable-xhdpi as drawable.
                String dir = f.getParent().getFileName().toString().split("-")[0];
                String file = f.getFileName().toString();
                if (dir.equals("values")) {
                    Matcher m = value.matcher(Files.readString(f));
                    while (m.find()) {
                        String type = m.group(2) != null ? m.group(2) : m.group(1);
                        if (type.endsWith("array")) type = "array";
                        // Keyed by the R field form, since R.java turns dots into underscores: a
                        // style Theme.App is looked up as Theme_App but written out as Theme.App.
                        present.computeIfAbsent(type, k -> new HashMap<>()).put(m.group(3).replace('.', '_'), m.group(3));
                    }
                } else {
                    // Strips the extension and any nine-patch .9, so bg.9.png becomes bg.
                    String name = file.replaceAll("(\\.9)?\\.[^.]+$", "");
                    present.computeIfAbsent(dir, k -> new HashMap<>()).put(name, name);
                }
            }
        }
        List<String> out = new ArrayList<>();
        out.add("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.add("<resources>");
        String type = null;
        Pattern line = Pattern.compile("class (\\w+) \\{|int (\\w+) = (0x[0-9a-f]+);");
        Matcher m = line.matcher(r);
        while (m.find()) {
            if (m.group(1) != null) {
                type = m.group(1);
                continue;
            }
            String name = m.group(2);
            if (type.equals("id")) {
                out.add("    <item type=\"id\" name=\"" + name + "\"/>");
            } else {
                name = present.getOrDefault(type, Map.of()).get(name);
                if (name == null) continue;
            }
            out.add("    <public type=\"" + type + "\" name=\"" + name + "\" id=\"" + m.group(3) + "\"/>");
        }
        out.add("</resources>");
        Files.write(Path.of(args[2]), out);
    }
}
