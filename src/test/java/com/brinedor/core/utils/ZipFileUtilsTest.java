/*
 * Checks the zip writer by writing files and a stream into an archive in a temporary directory and
 * reading it back with ZipInputStream. Entries are named by file name alone, without folder, so a
 * second file with the same name from another folder is rejected with a ZipException.
 */
package com.brinedor.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipFileUtilsTest {

    @TempDir
    Path dir;

    /**
     * Creates the folder if needed and writes the content as UTF-8, returning the file so tests
     * can pass it straight to the writer.
     */
    private File file(String folder, String name, String content) throws Exception {
        Path path = Files.createDirectories(dir.resolve(folder)).resolve(name);
        return Files.write(path, content.getBytes(StandardCharsets.UTF_8)).toFile();
    }

    @Test
    void writesEntriesThatReadBack() throws Exception {
        File zip = dir.resolve("out.zip").toFile();
        ZipFileUtils.ZipFileWriter writer = ZipFileUtils.getZipFileWriter(zip);
        writer.write(file("a", "one.txt", "first"))
                .write(Arrays.asList(file("a", "two.txt", "second"), file("a", "three.txt", "third")))
                .write("four.txt", new ByteArrayInputStream("fourth".getBytes(StandardCharsets.UTF_8)));
        // The archive is read only after close, so its entries are complete on disk.
        writer.close();

        Map<String, String> entries = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                entries.put(e.getName(), IOUtils.toString(in, StandardCharsets.UTF_8));
            }
        }
        // LinkedHashMap keeps reading order, so the string also checks that entries appear in
        // write order, with the list written in its own order.
        assertEquals("{one.txt=first, two.txt=second, three.txt=third, four.txt=fourth}", entries.toString());
    }

    @Test
    void sameNameTwiceIsRejected() throws Exception {
        ZipFileUtils.ZipFileWriter writer = ZipFileUtils.getZipFileWriter(Files.newOutputStream(dir.resolve("dup.zip")));
        writer.write(file("a", "same.txt", "a"));
        assertThrows(ZipException.class, () -> writer.write(file("b", "same.txt", "b")));
        writer.close();
    }
}
