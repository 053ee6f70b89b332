/*
 * Classifies file names by extension into integer codes and maps those codes to MIME type strings.
 * getFileType yields 1 to 10, with 9 for an unlisted extension and -1 for an empty or dot-less
 * name. getMimeType reads the same codes, so both must change together when a category is added.
 */
package com.obnefen.volafox.utils.file;

import android.annotation.SuppressLint;
import android.text.TextUtils;

public class FileTypeUtils {

    /**
     * 判断文件类型
     * @param fileName 文件名
     */
    @SuppressLint("DefaultLocale")
    public static int getFileType(String fileName) {
        int fileType = -1;
        if (TextUtils.isEmpty(fileName) || !fileName.contains("."))
            return fileType;
        // Checks run in order and the first match wins. Each regex must match the whole name, so
        // "report.DOCX" gives 1 while "report.docx.bak" falls to 9. The txt and pdf cases use
        // endsWith, so "a.rawtxt" also gives 4.
        fileName = fileName.toLowerCase();
        //文档
        if (fileName.matches("(?i).+?\\.(doc|docx|docm|dotx|dotm)"))
            fileType = 1;
            //Excel
        else if (fileName.matches("(?i).+?\\.(xls|xlsx|xlsm|xltx|xltm)"))
            fileType = 2;
            //PowerPoint
        else if (fileName.matches("(?i).+?\\.(ppt|pptx|pptm|ppsm|potm)"))
            fileType = 3;
            //TXT
        else if (fileName.endsWith("txt"))
            fileType = 4;
            //PDF
        else if (fileName.endsWith("pdf"))
            fileType = 5;
            //视频
        else if (fileName.matches("(?i).+?\\.(mp4|flv|mov|wmv|rmvb|avi|mpeg|3gp|mpe|mkv|swf|mpg|vob|divx|asf)"))
            fileType = 6;
            //音频
        else if (fileName.matches("(?i).+?\\.(mp3|wav|ogg|wma|ape|flac|mp2|aac|m4a|m4r|arm)"))
            fileType = 7;
            //图片
        else if (fileName.matches("(?i).+?\\.(jpg|jpeg|png|bmp|gif)"))
            fileType = 8;
            //压缩包
        else if (fileName.matches("(?i).+?\\.(zip|rar|7z)"))
            fileType = 10;
        else
            //未知类型文件
            fileType = 9;

        return fileType;
    }

    /**
     * 根据设定类型，获取文件mime类型
     */
    public static String getMimeType(int type) {
        String mime = "*/*";

        switch (type) {
            case 1:
                mime = "application/msword";
                break;
            case 2:
                mime = "application/vnd.ms-excel";
                break;
            case 3:
                mime = "application/vnd.ms-powerpoint";
                break;
            case 4:
                mime = "text/plain";
                break;
            case 5:
                mime = "application/pdf";
                break;
            case 6:
                mime = "video/*";
                break;
            case 7:
                mime = "audio/*";
                break;
            case 8:
                mime = "image/*";
                break;
            case 10:
                mime = "application/*";
                break;
            case 9:
                break;
            default:
                break;
        }
        return mime;
    }


}
