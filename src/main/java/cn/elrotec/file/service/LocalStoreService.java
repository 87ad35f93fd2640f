/*
 * Writes a FileObject's stream to disk at the path formed by the configured root and the object's
 * key, replacing any file already there.
 */
package cn.elrotec.file.service;

import cn.elrotec.file.FileObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/** Stores each file on the local disk at store.root/key. */
@Service
public class LocalStoreService implements StoreService {
    /**
     * Defaults to the relative directory store, which resolves against the process working
     * directory.
     */
    @Value("${store.root:store}")
    String root;

    @Override
    public void save(FileObject obj) {
        Path target = Paths.get(root, obj.getKey());
        // The try-with-resources block closes the upload stream even when creating directories or
        // copying fails.
        try (InputStream in = obj.getFile()) {
            // Creates any missing parent directories from the key, such as the date folders,
            // before the copy.
            Files.createDirectories(target.getParent());
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
