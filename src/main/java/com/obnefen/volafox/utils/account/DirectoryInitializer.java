/*
 * Creates the app's folder tree through FileUtils, checking each path and creating only the ones
 * that are missing. Parents come before children, so /volafox/ is handled before /volafox/.cache/,
 * and that folder before its img and initImg subfolders.
 */
package com.obnefen.volafox.utils.account;

import com.obnefen.volafox.utils.file.FileUtils;

public class DirectoryInitializer {
    public static void createDirectories(){
        if(!FileUtils.fileExists("/volafox/"))
        {
            FileUtils.createDir("/volafox/");
        }
        if(!FileUtils.fileExists("/volafox/.cache/"))
        {
            FileUtils.createDir("/volafox/.cache/");
        }
        if(!FileUtils.fileExists("/volafox/download/"))
        {
            FileUtils.createDir("/volafox/download/");
        }
        if(!FileUtils.fileExists("/volafox/.cache/img/"))
        {
            FileUtils.createDir("/volafox/.cache/img/");
        }
        if(!FileUtils.fileExists("/volafox/.cache/initImg/"))
        {
            FileUtils.createDir("/volafox/.cache/initImg/");
        }
    }
}
