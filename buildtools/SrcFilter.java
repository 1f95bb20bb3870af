import java.io.*;
import java.nio.file.*;
import java.util.*;

/**
 * Build helper run by Maven (`java buildtools/SrcFilter.java <src> <dest> <pending-list>`): copies the source
 * tree to dest, leaving out the files of the first commit that don't compile yet, as listed in the pending
 * list (one path relative to src a line; a line ending in / leaves out a whole folder; # starts a comment).
 */
public class SrcFilter {
    public static void main(String[] a) throws IOException {
        Path src = Paths.get(a[0]), dest = Paths.get(a[1]);
        List<String> pending = new ArrayList<>();
        if (Files.exists(Paths.get(a[2])))
            for (String l : Files.readAllLines(Paths.get(a[2]))) {
                l = l.replaceAll("#.*", "").trim();
                if (!l.isEmpty()) pending.add(l);
            }
        if (Files.exists(dest))
            try (var s = Files.walk(dest)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
        int[] n = {0, 0};
        try (var s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(p).toString().replace(File.separatorChar, '/');
                if (pending.stream().anyMatch(x -> x.endsWith("/") ? rel.startsWith(x) : rel.equals(x))) { n[1]++; continue; }
                Path t = dest.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.copy(p, t, StandardCopyOption.COPY_ATTRIBUTES);
                n[0]++;
            }
        }
        System.out.println("[SrcFilter] " + n[0] + " files in the build, " + n[1] + " pending (" + a[2] + ")");
    }
}
