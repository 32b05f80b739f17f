/*
 * Builds a QR code bitmap on a background thread and hands it to an optional callback.
 * doInBackground encodes the first argument with ZXing into a 512x512 black-and-white bitmap, and
 * onPostExecute delivers the result, which is null if encoding failed.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class GenerateQRCodeTask extends AsyncTask<String, Void, Bitmap> {
    public interface OnQRCodeGeneratedCallback {
        public void onQRCodeGenerated(Bitmap qrCode);
    }
    public OnQRCodeGeneratedCallback callback = null;

    public GenerateQRCodeTask( OnQRCodeGeneratedCallback callback ) {
        this.callback = callback;
    }
    public GenerateQRCodeTask() {
        this.callback = null;
    }

    /**
     * Encodes the first string as a 512x512 QR code bitmap.
     */
    @Override
    public Bitmap doInBackground(String... strings) {
        // Only the first argument is encoded; any further ones are ignored.
        String qrData = strings[0];
        // A BitMatrix represents the 2D matrix of bits
        QRCodeWriter writer = new QRCodeWriter();
        Bitmap bmp = null;
        try {
                BitMatrix bitMatrix = writer.encode( qrData, BarcodeFormat.QR_CODE, 512, 512);

            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 has no alpha channel, which is enough for pure black and white; each pixel
            // is copied from the matrix one at a time.
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x,y) ? Color.BLACK:Color.WHITE);
                }
            }
        } catch (WriterException e) {
            Log.e(GenerateQRCodeTask.class.getSimpleName(),e.getMessage());
        } catch (IllegalArgumentException e) {
            Log.e(GenerateQRCodeTask.class.getSimpleName(),e.getMessage());
        }
        // Null when encode threw, so the callback must accept a null bitmap.
        return bmp;
    }

    @Override
    public void onPostExecute(Bitmap qrCode) {
        // With no callback the bitmap is simply dropped.
        if( this.callback != null)
            this.callback.onQRCodeGenerated(qrCode);
    }
}
