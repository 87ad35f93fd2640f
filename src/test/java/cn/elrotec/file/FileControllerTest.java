/*
 * Drives the upload endpoint through MockMvc in a full Spring context, with storage redirected to
 * a temporary directory, then checks both the JSON result and the bytes written to disk.
 */
package cn.elrotec.file;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest
@AutoConfigureMockMvc
class FileControllerTest {
    @TempDir
    static Path root;

    /**
     * Registers store.root before the context starts, so LocalStoreService writes into the static
     * temp directory that both tests share.
     */
    @DynamicPropertySource
    static void storeRoot(DynamicPropertyRegistry registry) {
        registry.add("store.root", root::toString);
    }

    @Autowired
    MockMvc mvc;

    @Test
    void uploadStoresFileUnderDateAndMd5() throws Exception {
        byte[] bytes = "hello".getBytes();
        // The expected key is today's date as yyyy/MM/dd, then the hex MD5 of the content, then
        // .gz; for the name a\b/c.tar.gz only the final extension is kept.
        String key = new SimpleDateFormat("yyyy/MM/dd").format(new Date()) + "/" + DigestUtils.md5Hex(bytes) + ".gz";
        mvc.perform(multipart("/file/upload").file(new MockMultipartFile("file", "a\\b/c.tar.gz", null, bytes)))
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.data.key").value(key));
        // Reads root/key to prove the content was saved at exactly the returned key.
        assertArrayEquals(bytes, Files.readAllBytes(root.resolve(key)));
    }

    @Test
    void emptyFileIsInvalid() throws Exception {
        // A zero-byte part must yield code 400, the invalidParameter result.
        mvc.perform(multipart("/file/upload").file(new MockMultipartFile("file", "e.txt", null, new byte[0])))
                .andExpect(jsonPath("$.code").value(400));
    }
}
