/*
 * Helpers for audio recording: turning a peak amplitude into decibels against a 16-bit full scale,
 * and choosing a free Recording-NNN file name. The starting number is the count of .amr files
 * found recursively under the directory, minus the size of the caller's list, and it then steps
 * upward until no file exists at that path.
 */
package com.pelnotra.music.ui.custom

import java.io.File
import java.util.ArrayList

object AudioRecorderHelperClass {

    // Counts the .amr files below the given directory, subdirectories included
    private fun traverse(dir: File,fileCount:Int):Int{
        var fileCount=fileCount
        if(dir.exists()){
            val listFiles = dir.listFiles()
            if(listFiles!=null)
                for (file1 in listFiles) {
                    if (file1.isDirectory) {
                        fileCount = traverse(file1, fileCount)
                    } else {
                        var extension = ""
                        val absolutePath = file1.absoluteFile
                        // A name with no dot yields the whole path, which never equals amr.
                        extension = absolutePath.toString().substringAfterLast(".")
                        if (file1.isFile && extension == "amr") {
                                fileCount++
                        }
                    }
                }
        }
        return fileCount
    }

    fun getDB(maxAmplitude:Int):Double{
            val f_MAX_AMPLITUDE = 32767.0
            // For example, 32767 gives 0 dB and 3277 gives about -20 dB, while 0 gives negative
            // infinity and falls through to NaN.
            val db = (20 * Math.log10(maxAmplitude / f_MAX_AMPLITUDE)).toDouble()
        if (db <= 90 && db != Double.NEGATIVE_INFINITY && db != Double.POSITIVE_INFINITY && db != Double.NaN) {
            return db
        }
        else {
            return Double.NaN
        }
    }
    fun recorderFileName(fileDirectory:String,files:ArrayList<String>,fileType:String): String{
       val file=File(fileDirectory)
        var f1:File?=null
        var count=traverse(file,0)-files.size
        // A count of 0 becomes 1, so an empty directory starts at Recording-001.
        if(count==0){
            count++
        }

            // Pads to three digits, so 7 gives 007, and counts above 999 just get wider.
            val s=String.format("%03d",count)
            val filePath=String.format("%s/%s"+".%s",file.absolutePath,String.format("Recording-%s",s),fileType)
            f1=File(filePath)
    if(!f1.exists()){
        return f1.absolutePath
    }
    else{
        // Keep counting up until a file name is free
        while(true){
            count++
            val s=String.format("%03d",count)

            val filePath=String.format("%s/%s"+".%s",file.absolutePath,String.format("Recording-%s",s),fileType)
            f1=File(filePath)
            if(f1.exists()){
                continue
            }
            else
                return f1.absolutePath
        }
    }
    }
}
