// Build tool: renumbers resource types of package 0x7f in a packaged .ap_ and in generated R files.
// aapt v1 insists that attr is type 0x01, while the committed R.java files give anim 0x01 and attr 0x03;
// public.xml pins both with their type bytes swapped and this tool swaps them back.
// Usage: java tools/ResTypeSwap.java in.ap_ out.ap_ 1=3,3=1 [dir of generated R.java files]
import java.io.*;
import java.nio.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Builds a byte-to-byte type map from the pairs in args[2]. It then copies each zip entry,
 * rewriting resources.arsc and compiled binary xml in place. Stored entries get a fresh CRC and
 * sizes. Last, it optionally rewrites the id literals in R.java files. Only ids of package 0x7f
 * are changed, and since the rewriting never changes a length, every offset stays valid.
 */
public class ResTypeSwap {
    /**
     * Indexed by the old type byte, giving the new one. It is the identity except for the pairs
     * given.
     */
    static final int[] MAP = new int[256];

    public static void main(String[] args) throws Exception {
        for (int i = 0; i < 256; i++) MAP[i] = i;
        for (String pair : args[2].split(",")) {
            String[] p = pair.split("=");
            // Both sides are parsed as decimal, so "1=3,3=1" swaps types 0x01 and 0x03.
            MAP[Integer.parseInt(p[0])] = Integer.parseInt(p[1]);
        }
        try (ZipFile in = new ZipFile(args[0]);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                // Any other entry is copied as is, and xml() returns non-binary xml unchanged.
                if (e.getName().equals("resources.arsc")) data = table(data);
                else if (e.getName().endsWith(".xml")) data = xml(data);
                ZipEntry n = new ZipEntry(e.getName());
                // ZipOutputStream needs the size and CRC before a STORED entry is written. All
                // other entries are deflated again, and only their names carry over.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setMethod(ZipEntry.STORED);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
        if (args.length > 3) rFiles(Paths.get(args[3]));
    }

    static int ref(int id) {
        // Ids of other packages, such as the framework, pass through. Example: with MAP[1]=3,
        // 0x7f010005 becomes 0x7f030005.
        if ((id >>> 24) != 0x7f) return id;
        int type = (id >>> 16) & 0xff;
        return (id & 0xff00ffff) | (MAP[type] << 16);
    }

    // Res_value: size(2) res0(1) dataType(1) data(4)
    static void value(ByteBuffer b, int at) {
        int type = b.get(at + 3) & 0xff;
        // These dataTypes are reference, attribute, dynamic reference and dynamic attribute. Only
        // they carry a resource id in data.
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(at + 4, ref(b.getInt(at + 4)));
    }

    static byte[] table(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // Skips the table header (its size is at offset 2) and then steps over the top-level
        // chunks by their size at offset 4.
        int pos = b.getShort(2) & 0xffff;
        while (pos < data.length) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0200) pkg(b, pos);
            pos += size;
        }
        return data;
    }

    static void pkg(ByteBuffer b, int start) {
        int headerSize = b.getShort(start + 2) & 0xffff, size = b.getInt(start + 4);
        if (b.getInt(start + 8) != 0x7f) return;
        // 268 = 8-byte chunk header + 4-byte id + 256-byte name (128 UTF-16 units). The
        // typeStrings offset is relative to the package start.
        int typeStrings = b.getInt(start + 268);
        swapStrings(b, start + typeStrings);
        int pos = start + headerSize;
        while (pos < start + size) {
            int type = b.getShort(pos) & 0xffff, hsize = b.getShort(pos + 2) & 0xffff, csize = b.getInt(pos + 4);
            if (type == 0x0202) {
                // Typespec chunk: its type id byte is at offset 8.
                b.put(pos + 8, (byte) MAP[b.get(pos + 8) & 0xff]);
            } else if (type == 0x0201) {
                // Type chunk: the id is at offset 8, flags at 9, the entry count at 12 and the
                // entries start at 16. The offset table follows the header.
                b.put(pos + 8, (byte) MAP[b.get(pos + 8) & 0xff]);
                boolean sparse = (b.get(pos + 9) & 0x01) != 0;
                int count = b.getInt(pos + 12), entriesStart = b.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int off;
                    // A sparse slot holds a u16 index and then a u16 offset in 4-byte units, so a
                    // stored 3 means 12 bytes.
                    if (sparse) off = (b.getShort(pos + hsize + i * 4 + 2) & 0xffff) * 4;
                    else {
                        off = b.getInt(pos + hsize + i * 4);
                        // -1 marks an entry absent in this configuration.
                        if (off == -1) continue;
                    }
                    int e = pos + entriesStart + off;
                    int esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
                    // Complex (map) entry: the parent reference is at e+8 and the count at e+12.
                    // Then come 12-byte items, each an attribute id followed by a Res_value, and
                    // both are remapped.
                    if ((flags & 0x0001) != 0) {
                        b.putInt(e + 8, ref(b.getInt(e + 8)));
                        int n = b.getInt(e + 12);
                        for (int m = 0, at = e + esize; m < n; m++, at += 12) {
                            b.putInt(at, ref(b.getInt(at)));
                            value(b, at + 4);
                        }
                    } else {
                        value(b, e + esize);
                    }
                }
            }
            // Chunks of other kinds inside the package are passed over unchanged.
            pos += csize;
        }
    }

    // Type id N names the type string at index N-1: swap the offsets of the mapped strings.
    static void swapStrings(ByteBuffer b, int pool) {
        int count = b.getInt(pool + 8), hsize = b.getShort(pool + 2) & 0xffff;
        int[] offs = new int[count];
        for (int i = 0; i < count; i++) offs[i] = b.getInt(pool + hsize + i * 4);
        for (int i = 0; i < count; i++) {
            // With MAP[1]=3 and MAP[3]=1, the string at index 0 moves to slot 2 and the one at
            // index 2 to slot 0. All offsets are read first, so no slot is read after it is
            // overwritten.
            int to = MAP[i + 1] - 1;
            if (to >= 0 && to < count) b.putInt(pool + hsize + to * 4, offs[i]);
        }
    }

    static byte[] xml(byte[] data) {
        // Data too short for a chunk header, or without the binary xml type 0x0003, is returned
        // unchanged.
        if (data.length < 8) return data;
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if ((b.getShort(0) & 0xffff) != 0x0003) return data;
        int pos = b.getShort(2) & 0xffff;
        // The pos+8 bound keeps a chunk header from being read from trailing bytes.
        while (pos + 8 <= data.length) {
            int type = b.getShort(pos) & 0xffff, hsize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0180) {
                // The resource map holds one attribute id per 4 bytes, parallel to the string
                // pool.
                for (int at = pos + hsize; at < pos + size; at += 4) b.putInt(at, ref(b.getInt(at)));
            } else if (type == 0x0102) {
                int ext = pos + hsize;
                // Start element: attributeStart, attributeSize and attributeCount follow the
                // namespace, name and two string refs. Each attribute's typed value sits at byte
                // 12, after ns, name and rawValue.
                int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) value(b, ext + attrStart + i * attrSize + 12);
            } else if (type == 0x0104) {
                // CDATA: the typed value follows the 4-byte data string reference.
                value(b, pos + hsize + 4);
            }
            pos += size;
        }
        return data;
    }

    static void rFiles(Path dir) throws IOException {
        // Matches 0x7f, two hex digits of type and four of entry. Example: with MAP[3]=1,
        // 0x7f030002 becomes 0x7f010002.
        Pattern p = Pattern.compile("0x7f([0-9a-fA-F]{2})([0-9a-fA-F]{4})");
        try (var files = Files.walk(dir)) {
            for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith("R.java"))::iterator) {
                Matcher m = p.matcher(Files.readString(f));
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    int t = MAP[Integer.parseInt(m.group(1), 16)];
                    m.appendReplacement(sb, String.format("0x7f%02x%s", t, m.group(2)));
                }
                m.appendTail(sb);
                // Every matching file is written back, even one with nothing to change.
                Files.writeString(f, sb.toString());
            }
        }
    }
}
