/*
 * Rewrites every .class file under the directory given as the first argument, replacing
 * support-library package and class names with their new names inside each constant pool. main
 * collects the paths first, then for each file reads all bytes, passes them through rewrite and
 * writes the result back in place. rewrite walks the pool entry by entry and changes only UTF-8
 * text entries. It copies everything after the pool unchanged, which works because the rest of a
 * class refers to constants by index, not by byte offset, so longer or shorter strings do not
 * disturb it.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build step: SmartRefreshLayout 2.1.0 (the newest whose headers are served) is compiled against
 * the old support library. This rewrites its class files' names of support classes to their
 * AndroidX names, as Android's jetifier does. Usage: java Jetify.java classesDir
 */
public class Jetify {
    /**
     * Insertion order matters because the replacements run in sequence. The ViewPager entry must
     * come before the broader android/support/v4/view/ prefix, or
     * Landroid/support/v4/view/ViewPager; would become androidx/core/view/ViewPager instead of
     * androidx/viewpager/widget/ViewPager.
     */
    static final Map<String, String> NAMES = new LinkedHashMap<>();

    static {
        NAMES.put("android/support/annotation/", "androidx/annotation/");
        NAMES.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        NAMES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        NAMES.put("android/support/v4/app/", "androidx/fragment/app/");
        NAMES.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        NAMES.put("android/support/v4/graphics/ColorUtils", "androidx/core/graphics/ColorUtils");
        NAMES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        NAMES.put("android/support/v4/view/", "androidx/core/view/");
        NAMES.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        NAMES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
    }

    public static void main(String[] args) throws IOException {
        List<Path> classes;
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            classes = files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : classes) {
            Files.write(file, rewrite(Files.readAllBytes(file)));
        }
    }

    /** Copies the class file, renaming in each UTF-8 constant; the rest is kept byte for byte. */
    static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        // These are the magic number, then the minor and major version, four bytes each.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool indices start at 1, so count - 1 slots follow.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the same two-byte length and modified UTF-8 that
                    // the class format uses. String.replace changes every occurrence, so
                    // descriptors and signatures that contain a name are renamed too.
                    String text = in.readUTF();
                    for (Map.Entry<String, String> name : NAMES.entrySet()) {
                        text = text.replace(name.getKey(), name.getValue());
                    }
                    out.writeUTF(text);
                    continue;
                case 5:
                case 6:
                    size = 8;
                    // Long and double constants take two pool slots, so the index skips one.
                    i++;
                    break;
                case 15:
                    size = 3;
                    break;
                case 7:
                case 8:
                case 16:
                case 19:
                case 20:
                    size = 2;
                    break;
                default:
                    size = 4;
            }
            byte[] value = new byte[size];
            in.readFully(value);
            out.write(value);
        }
        out.write(in.readAllBytes());
        return buffer.toByteArray();
    }
}
