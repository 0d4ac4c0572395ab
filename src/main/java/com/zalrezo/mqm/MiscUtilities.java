package com.zalrezo.mqm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 脚本文件的读取
 */
public class MiscUtilities {

    /**
     * 读取脚本的 .ui 界面文件（json 文本）
     *
     * @param path .ui 文件路径
     * @param utf8 true 按 UTF-8 读取，false 按系统默认编码读取
     * @return 文件内容，读取失败时为空字符串
     */
    public String LoadUIFile(String path, boolean utf8) {
        InputStream in = null;
        try {
            File file = new File(path);
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, utf8 ? Charset.forName("UTF-8") : Charset.defaultCharset());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
