// Build step: the SmartRefreshLayout 2.x AARs on Maven Central are compiled against the old
// Android support library (android.support.*), which Android's build tools rewrite to AndroidX when
// packaging. This does the same rewrite for the few support classes those AARs name: it walks a
// directory of .class files and renames the class references in each constant pool.
// Usage: java tools/SupportToAndroidx.java <classes-dir> [<package-dir> ...]
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class SupportToAndroidx {

    static final Map<String, String> MAP = new LinkedHashMap<>();

    static {
        MAP.put("android/support/annotation/", "androidx/annotation/");
        MAP.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        MAP.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        MAP.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        MAP.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        MAP.put("android/support/v4/view/", "androidx/core/view/");
        MAP.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        MAP.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
    }

    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args[0]);
        for (int i = 1; i < args.length; i++) {
            Path dir = root.resolve(args[i]);
            if (!Files.isDirectory(dir)) {
                continue;
            }
            List<Path> classes;
            try (Stream<Path> walk = Files.walk(dir)) {
                classes = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path p : classes) {
                byte[] in = Files.readAllBytes(p);
                byte[] out = rewrite(in);
                if (out != null) {
                    Files.write(p, out);
                }
            }
        }
    }

    /** The class with its constant pool renamed, or null when nothing changed. */
    static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(bytes.length + 256);
        DataOutputStream out = new DataOutputStream(buf);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    byte[] b = new byte[in.readUnsignedShort()];
                    in.readFully(b);
                    String s = new String(b, StandardCharsets.UTF_8);
                    String r = s;
                    if (r.contains("android/support/")) {
                        for (Map.Entry<String, String> e : MAP.entrySet()) {
                            r = r.replace(e.getKey(), e.getValue());
                        }
                    }
                    if (!r.equals(s)) {
                        changed = true;
                        b = r.getBytes(StandardCharsets.UTF_8);
                    }
                    out.writeShort(b.length);
                    out.write(b);
                    break;
                }
                case 3: case 4:
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6:
                    out.writeLong(in.readLong());
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    throw new IOException("constant pool tag " + tag);
            }
        }
        if (!changed) {
            return null;
        }
        out.write(in.readAllBytes());
        out.flush();
        return buf.toByteArray();
    }
}
