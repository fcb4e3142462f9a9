/*
 * Writes ZIP archives through ZipFileWriter, which wraps a caller's stream or a new file in a
 * ZipOutputStream. Each write call appends entries and returns the writer for chaining, and
 * close() must come last to finish the archive.
 */
package com.brinedor.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * 压缩文件操作工具类
 */
public class ZipFileUtils {


    /**
     * 获取压缩文件写工具类对象
     */
    public static ZipFileWriter getZipFileWriter(OutputStream destOutputStream) {
        return new ZipFileWriter(destOutputStream);
    }

    /**
     * 获取压缩文件写工具类对象
     */
    public static ZipFileWriter getZipFileWriter(File destZipFile) throws FileNotFoundException {
        return new ZipFileWriter(destZipFile);
    }

    public static class ZipFileWriter {
        private ZipOutputStream zipOutputStream;

        public ZipFileWriter(OutputStream destOutputStream) {
            this.zipOutputStream = new ZipOutputStream(destOutputStream);
        }

        public ZipFileWriter(File destZipFile) throws FileNotFoundException {
            this.zipOutputStream = new ZipOutputStream(new FileOutputStream(destZipFile));
        }

        public ZipFileWriter write(File file) throws IOException {
            // Entry names are the bare file name without directories, so two files with the same
            // name in one archive make putNextEntry throw a ZipException for the duplicate.
            ZipEntry ze = new ZipEntry(file.getName());
            // putNextEntry also closes any previously open entry, so entries can be written back
            // to back.
            zipOutputStream.putNextEntry(ze);
            try (InputStream is = new FileInputStream(file)) {
                IOUtils.copy(is, zipOutputStream);
            }
            return this;
        }

        public ZipFileWriter write(List<File> files) throws IOException {
            for (File file : files) {
                ZipEntry ze = new ZipEntry(file.getName());
                zipOutputStream.putNextEntry(ze);
                try (InputStream is = new FileInputStream(file)) {
                    IOUtils.copy(is, zipOutputStream);
                }
            }
            return this;
        }

        public ZipFileWriter write(String filename, InputStream fileInputStream) throws IOException {
            ZipEntry ze = new ZipEntry(filename);
            zipOutputStream.putNextEntry(ze);
            // The caller's stream is read to its end but is not closed here.
            IOUtils.copy(fileInputStream, zipOutputStream);
            return this;
        }


        public void close() throws IOException {
            if (null != zipOutputStream) {
                // Closing writes the archive's central directory and also closes the wrapped
                // stream, including one the caller supplied.
                zipOutputStream.close();
            }
        }
    }
}
