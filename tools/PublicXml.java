// Build tool: writes a public.xml that pins every resource id of the committed R.java files to its value,
// for the resources that the given res folders define. attr and anim are written with their type bytes
// swapped (aapt v1 wants attr at type 0x01); ResTypeSwap swaps them back after packaging.
// Usage: java tools/PublicXml.java <java source root> <out public.xml> <res dir>...
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Collects the resource names defined in the given res folders, then reads every R.java under the
 * source root line by line, taking each int field under the nested class last seen as a resource
 * type. Only fields whose name maps back to a defined resource are written as public entries.
 * Before writing, the type byte of each id is swapped between 0x01 and 0x03. Both maps are
 * TreeMaps, so the output is sorted by type and then by field name, and it comes out the same on
 * every run over the same input.
 */
public class PublicXml {
    public static void main(String[] args) throws IOException {
        // Keyed by type, then by the R field name (dots turned into underscores), with the
        // resource name as written as the value. For example, style "Theme.App" is keyed
        // "Theme_App". Every argument from index 2 on is a res folder.
        Map<String, Map<String, String>> defined = new HashMap<>();
        for (int i = 2; i < args.length; i++) scanRes(Paths.get(args[i]), defined);

        Map<String, Map<String, Integer>> ids = new TreeMap<>();
        Pattern cls = Pattern.compile("class (\\w+)\\s*\\{");
        Pattern field = Pattern.compile("static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
        try (var files = Files.walk(Paths.get(args[0]))) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.getFileName().toString().equals("R.java"))::iterator) {
                String type = null;
                for (String line : Files.readAllLines(f)) {
                    Matcher c = cls.matcher(line);
                    // The outer class R is skipped. Fields seen before any nested class are
                    // ignored because type is still null.
                    if (c.find() && !c.group(1).equals("R")) type = c.group(1);
                    Matcher m = field.matcher(line);
                    // Styleable index fields match the int pattern but hold array positions, not
                    // ids. Styleable int arrays never match it.
                    if (type != null && !type.equals("styleable") && m.find()) {
                        ids.computeIfAbsent(type, k -> new TreeMap<>()).put(m.group(1), Integer.decode(m.group(2)));
                    }
                }
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (var t : ids.entrySet()) {
            Map<String, String> names = defined.getOrDefault(t.getKey(), Map.of());
            for (var e : t.getValue().entrySet()) {
                String name = names.get(e.getKey());
                // Drops fields with no resource defined in the given folders, such as ids that
                // come only from other packages.
                if (name == null) continue;
                int id = e.getValue();
                // Worked example: 0x7f010005 has type 0x01 and becomes 0x7f030005, while
                // 0x7f030002 becomes 0x7f010002. Other types are unchanged, and the mask keeps the
                // package and entry bytes.
                int type = (id >>> 16) & 0xff;
                if (type == 0x01) type = 0x03;
                else if (type == 0x03) type = 0x01;
                id = (id & 0xff00ffff) | (type << 16);
                // Writes the name as it appears in the resources (dots kept), not the R field
                // name.
                sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t.getKey(), name, id));
                // An id made by "@+id/" in a layout is not yet defined when aapt checks public symbols.
                if (t.getKey().equals("id")) sb.append(String.format("  <item type=\"id\" name=\"%s\"/>\n", name));
            }
        }
        sb.append("</resources>\n");
        Files.createDirectories(Paths.get(args[1]).getParent());
        Files.writeString(Paths.get(args[1]), sb.toString());
    }

    /**
     * Matches the opening tags of value elements. Group 2 holds their attributes. An <item> inside
     * a style has no type attribute and is skipped further down. An <attr> inside
     * declare-styleable counts as a defined attr.
     */
    static final Pattern VALUE = Pattern.compile("<(string-array|integer-array|string|color|dimen|style|integer|bool|array|plurals|attr|drawable|fraction|item)\\b([^>]*)>");
    static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
    static final Pattern TYPE = Pattern.compile("\\btype=\"([^\"]+)\"");
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([\\w.]+)");

    static void scanRes(Path res, Map<String, Map<String, String>> defined) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (var dirs = Files.list(res)) {
            for (Path dir : (Iterable<Path>) dirs::iterator) {
                if (!Files.isDirectory(dir)) continue;
                // Drops the folder qualifiers, so "drawable-hdpi" gives "drawable" and
                // "values-v21" gives "values".
                String type = dir.getFileName().toString().split("-")[0];
                try (var files = Files.list(dir)) {
                    for (Path f : (Iterable<Path>) files::iterator) {
                        String file = f.getFileName().toString();
                        if (type.equals("values")) {
                            Matcher m = VALUE.matcher(Files.readString(f));
                            while (m.find()) {
                                Matcher n = NAME.matcher(m.group(2));
                                // Names with the android: prefix belong to the framework, so they
                                // define nothing here.
                                if (!n.find() || n.group(1).startsWith("android:")) continue;
                                String t = m.group(1);
                                if (t.equals("item")) {
                                    Matcher ty = TYPE.matcher(m.group(2));
                                    if (!ty.find()) continue;
                                    t = ty.group(1);
                                } else if (t.endsWith("-array")) {
                                    t = "array";
                                }
                                put(defined, t, n.group(1));
                            }
                        } else {
                            // A file resource is named by its file name up to the first dot, so
                            // "icon.9.png" gives "icon". A name with no dot is kept whole.
                            put(defined, type, file.substring(0, file.indexOf('.') < 0 ? file.length() : file.indexOf('.')));
                        }
                        // Also runs for values files, so an @+id/ written anywhere in xml defines
                        // that id.
                        if (file.endsWith(".xml")) {
                            Matcher m = NEW_ID.matcher(Files.readString(f));
                            while (m.find()) put(defined, "id", m.group(1));
                        }
                    }
                }
            }
        }
    }

    static void put(Map<String, Map<String, String>> defined, String type, String name) {
        // When a name is found again, the entry is overwritten with the same value.
        defined.computeIfAbsent(type, k -> new HashMap<>()).put(name.replace('.', '_'), name);
    }
}
