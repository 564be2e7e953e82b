/*
 * Static helpers over java.io and NIO for writing, moving, deleting, checking and finding files;
 * refreshFileList starts an empty list and subFile fills it by walking the directory tree
 * recursively.
 */
package com.prineno.tsm.fw.common.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class FileUtil {
    /* 写文件 */
    public static boolean WriteFile(String fileName,byte[] filedata) throws  IOException
    {
        boolean ret = false;
        FileOutputStream tempfile = null;
        FileChannel fc = null;
        try
        {
            // FileOutputStream creates the file or truncates an existing one, so the new bytes
            // replace any earlier contents.
            tempfile = new FileOutputStream(fileName);
            fc = tempfile.getChannel();
            ByteBuffer tempbuff = ByteBuffer.wrap(filedata);
            tempbuff.put(filedata);
            tempbuff.flip();
            fc.write(tempbuff);
            ret = true;
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            // Errors while opening or writing give false, but an error while closing is thrown to
            // the caller.
            if(fc != null) fc.close();
            if(tempfile != null ) tempfile.close();
        }
        return ret;
    }

    /* 移动文件 */
    public static boolean move(String filePath,String targetPath){
        File f = new File(filePath);
        File t = new File(targetPath);
        // The file keeps its name inside the target directory, so move("/in/a.txt", "/done") gives
        // /done/a.txt; renameTo reports failure with false rather than an exception.
        return f.renameTo(new File(t,f.getName()));
    }

    /* 删除文件 */
    public static boolean DeleteFile(String filePath){
        File f = new File(filePath);
        // Directories and missing paths give false.
        if(f.isFile() && f.exists()){
            return f.delete();
        }
        return false;
    }

    /* 判断文件是否存在 */
    public static boolean IsExist(String filePath){
        File f = new File(filePath);
        if(f.isFile() && f.exists()){
            return true;
        }else{
            return false;
        }
    }

    /* 刷新文件列表 */
    public static ArrayList<String> refreshFileList(String strPath,String subFix) {
        ArrayList<String> filelist = new ArrayList<String>();
        subFile(strPath,filelist,subFix);
        return filelist;
    }

    /* 遍历文件夹下的所有文件 (包括子目录) */
    public static void subFile(String strPath,ArrayList<String> filelist,String subFix) {
        File dir = new File(strPath);
        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a directory or cannot be read, which ends that
        // branch.
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                subFile(files[i].getAbsolutePath(),filelist,subFix);
            }else {
                // Only the file name is lowercased, so the suffix must be given in lower case:
                // "Report.CSV" matches ".csv" but never ".CSV".
                if(files[i].getName().trim().toLowerCase().endsWith(subFix)){
                    filelist.add(files[i].getAbsolutePath());
                }
            }
        }
    }
}
