/*
 * Storage contract; the upload controller calls save once per accepted file.
 */
package cn.elrotec.file.service;

import cn.elrotec.file.FileObject;

public interface StoreService {
    void save(FileObject obj);
}
