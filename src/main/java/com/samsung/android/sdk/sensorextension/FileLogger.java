/*
 * Appends text lines to one file. open creates the file if needed and holds a stream in append
 * mode, writeLine adds a newline and writes the bytes to that stream, and close releases it. Calls
 * to writeLine before open or after close write nothing.
 */
package com.samsung.android.sdk.sensorextension;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileLogger {
   public final String LOG_TAG = "LOGWRITE";
   public FileOutputStream outputStream = null;

   public FileLogger() {
   }

   /**
    * Returns false only when the stream cannot be opened. A failed createNewFile is only printed,
    * and opening is still tried.
    */
   public boolean open(String filename) {
      StringBuffer fileName = new StringBuffer();
      fileName.append(filename);
      File mFile = new File(fileName.toString());
      if (!mFile.exists()) {
         try {
            mFile.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      try {
         this.outputStream = new FileOutputStream(mFile, true);
      } catch (FileNotFoundException e) {
         e.printStackTrace();
         return false;
      }

      return true;
   }

   public boolean close() {
      try {
         if (this.outputStream != null) {
            this.outputStream.close();
            this.outputStream = null;
         }
      } catch (IOException e) {
         e.printStackTrace();
         Log.d(this.LOG_TAG, "File Close Error");
      }

      return true;
   }

   public boolean writeLine(String logData) {
      StringBuffer dataBuffer = new StringBuffer(logData);
      dataBuffer.append("\n");
      // Encoded with the platform default charset.
      byte[] buffer = dataBuffer.toString().getBytes();

      try {
         if (this.outputStream != null) {
            this.outputStream.write(buffer);
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      // Always returns true; write errors are only printed.
      return true;
   }
}
