/*
 * Computes MD5 digests as lowercase 32-character hex strings, either of a string's bytes or of a
 * file's contents read in 8 KB chunks. Both methods return an empty string for empty or missing
 * input and after a caught exception, instead of throwing.
 */
package com.yc.coloring.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * 对字符串进行MD5加密
     *
     * @param message 需要加密的字符串
     * @return 返回32位的MD5加密后的字符串
     */
    public static String md5(String message) {
        // TextUtils.isEmpty treats null as empty too, so null returns "" without hashing.
        if (TextUtils.isEmpty(message)) return "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] result = digest.digest(message.getBytes());
            StringBuilder sb = new StringBuilder();
            // Each of the 16 digest bytes is masked to 0–255, so byte -1 becomes 255 ("ff")
            // instead of a sign-extended "ffffffff".
            for (byte b : result) {
                //16进制
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                // toHexString drops the leading zero, so 0x0A gives "a"; padding it to "0a" keeps
                // two characters per byte and 32 in total.
                if (str.length() == 1) {
                    sb.append("0");
                }
                sb.append(str);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String md5(File dataFile) {
        String value = "";
        // Null, directories and missing paths all return "" before any stream is opened.
        if (dataFile == null || !dataFile.isFile() || !dataFile.exists()) return value;
        FileInputStream in = null;
        byte[] buffer = new byte[8192];
        try {
            //获得信息摘要算法实例
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(dataFile);
            int len = 0;
            //不断读取数据，更新信息摘要算法实例当中的数据
            while ((len = in.read(buffer)) != -1) {
                // Passing len means only the bytes actually read count, which matters for the
                // last, partly filled chunk.
                digest.update(buffer, 0, len);
            }
            //获得加密后的数据
            byte[] result = digest.digest();
            //遍历字节数据，获得加密后的数据
            for (byte b : result) {
                //先转为无符号整型，再转为16进制
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                if (str.length() == 1) {
                    value += "0";
                }
                value += str;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed here on both success and failure; a close error is only
            // printed.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
