/*
 * A mutable holder for an uploaded file's metadata (digests, storage key, URL, size) plus its
 * content stream; LocalStoreService.save reads the key and the stream from it.
 */
package cn.elrotec.file;

import java.io.InputStream;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class FileObject {
    private String md5;
    private String sha;
    private String key;
    private String url;
    private int size;
    /**
     * The stream is consumed by whoever reads it, and LocalStoreService.save closes it after
     * copying.
     */
    private InputStream file;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSha() {
        return sha;
    }

    public void setSha(String sha) {
        this.sha = sha;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Jackson ignores this getter, so a serialized FileObject carries only metadata and never the
     * stream.
     */
    @JsonIgnore
    public InputStream getFile() {
        return file;
    }

    public void setFile(InputStream file) {
        this.file = file;
    }
}
