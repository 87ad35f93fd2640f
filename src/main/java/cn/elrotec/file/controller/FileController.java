/*
 * Accepts a multipart upload under /file/upload, derives a date-based storage key from the
 * content's MD5 and the original name's extension, and hands the described file to the injected
 * store. The upload is read through three separate input streams: two for the MD5 and SHA-256
 * digests, and one passed to the store for the bytes. Results come back wrapped as success,
 * invalid parameter or internal error.
 */
package cn.elrotec.file.controller;

import cn.elrotec.base.dto.Result;
import cn.elrotec.base.dto.ResultDto;
import cn.elrotec.file.FileObject;
import cn.elrotec.file.service.StoreService;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/file")
public class FileController {
    private static final Logger log = LoggerFactory.getLogger(FileController.class);

    @Autowired
    StoreService storeService;


    @RequestMapping("/upload")
    @ResponseBody
    public ResultDto upload(@RequestParam("file") MultipartFile file) {
        if (file.isEmpty()) {
            return Result.invalidParameter();
        }
        String partName = file.getName();
        String filename = file.getOriginalFilename();
        String fileext = "";
        // Cuts off any directory part with either separator, e.g. "C:\docs\a.tar.gz" gives
        // "a.tar.gz"; the extension then starts at the last dot, giving ".gz", and stays empty
        // when there is no dot.
        String basename = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
        int idx = basename.lastIndexOf(".");
        if (idx >= 0) {
            fileext = basename.substring(idx);
        }
        long filesize = file.getSize();
        log.debug("Upload file, filename:{}, partName:{}, filesize:{}", filename, partName, filesize);

        // Built per request since SimpleDateFormat is not safe to share across threads.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        String date = df.format(new Date());
        try (var md5In = file.getInputStream(); var shaIn = file.getInputStream()) {
            // Each digest reads its own stream, closed when the try ends, so the content is read once
            // per hash and again for storage.
            String md5 = DigestUtils.md5Hex(md5In);
            String sha = DigestUtils.sha256Hex(shaIn);
            // Stored under a date-based path, named by the content hash
            String key = date + "/" + md5 + fileext;


            FileObject obj = new FileObject();
            obj.setMd5(md5);
            obj.setSha(sha);
            obj.setKey(key);
            obj.setUrl(key);
            obj.setSize((int)filesize);
            // A third fresh stream, opened outside the try, so this method never closes it.
            obj.setFile(file.getInputStream());

            storeService.save(obj);

            return Result.success(obj);
        }
        catch (Exception e) {
            return Result.internalError();
        }
    }
}
