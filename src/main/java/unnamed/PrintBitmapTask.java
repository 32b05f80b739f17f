/*
 * Background task that renders one bitmap onto a single PDF page for a print job and writes the
 * page to the given file descriptor. It reports the outcome to the print write callback in
 * onPostExecute. The cancellation signal is polled before each costly step, and a cancelled run
 * returns null. A throwable is returned instead of thrown, and onPostExecute turns it into a write
 * failure. Once the document exists, the finally block closes it and the descriptor and recycles
 * any bitmap from PrintHelper.a that is not the source bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.pdf.PrintedPdfDocument;
import android.util.Log;

import androidx.print.PrintHelper;

import java.io.FileOutputStream;
import java.io.IOException;

public class PrintBitmapTask extends AsyncTask<Void, Void, Throwable> {
    public final PrintAttributes attributes;
    public final androidx.print.PrintHelper printHelper;
    public final int scaleMode;
    public final ParcelFileDescriptor fileDescriptor;
    public final PrintDocumentAdapter.WriteResultCallback writeCallback;
    public final CancellationSignal cancellationSignal;
    public final Bitmap bitmap;
    public final PrintAttributes fallbackAttributes;

    public PrintBitmapTask(androidx.print.PrintHelper printHelper, CancellationSignal cancellationSignal, PrintAttributes attributes, Bitmap bitmap, PrintAttributes fallbackAttributes, int scaleMode, ParcelFileDescriptor fileDescriptor, PrintDocumentAdapter.WriteResultCallback writeCallback) {
        this.printHelper = printHelper;
        this.cancellationSignal = cancellationSignal;
        this.attributes = attributes;
        this.bitmap = bitmap;
        this.fallbackAttributes = fallbackAttributes;
        this.scaleMode = scaleMode;
        this.fileDescriptor = fileDescriptor;
        this.writeCallback = writeCallback;
    }

    @Override
    public Throwable doInBackground(Void... params) {
        // Holds the bitmap to recycle in the finally block. It stays null when the drawn bitmap is
        // the caller's own.
        Bitmap bitmap = null;
        try {
            // A job cancelled before the task starts does no rendering at all.
            if (this.cancellationSignal.isCanceled()) {
                return null;
            }
            PrintedPdfDocument document = new PrintedPdfDocument(this.printHelper.c, this.attributes);
            // max may be the same object as this.bitmap or a different one; only a different one
            // is recycled below.
            Bitmap max = PrintHelper.a(this.bitmap, this.attributes.getColorMode());
            if (this.cancellationSignal.isCanceled()) {
                return null;
            }
            try {
                PdfDocument.Page startPage = document.startPage(1);
                RectF content;
                // When PrintHelper.b is true, the page's own content rect is used. Otherwise the
                // rect is measured on a second document built from fallbackAttributes, and it is
                // later applied as an offset and a clip.
                if (PrintHelper.b) {
                    content = new RectF(startPage.getInfo().getContentRect());
                } else {
                    // Measure the content area on a throwaway document built with the fallback attributes
                    PrintedPdfDocument pdfDocument = new PrintedPdfDocument(this.printHelper.c, this.fallbackAttributes);
                    PdfDocument.Page fallbackPage = pdfDocument.startPage(1);
                    content = new RectF(fallbackPage.getInfo().getContentRect());
                    pdfDocument.finishPage(fallbackPage);
                    pdfDocument.close();
                }
                // The matrix comes from PrintHelper.a, given the bitmap's width and height, the
                // content rect and scaleMode.
                Matrix scaleMatrix = PrintHelper.a(max.getWidth(), max.getHeight(), content, this.scaleMode);
                if (!PrintHelper.b) {
                    // In the fallback case, the rect's left and top are added to the matrix and
                    // the canvas is clipped to the rect, so the image stays inside the measured
                    // area.
                    scaleMatrix.postTranslate(content.left, content.top);
                    startPage.getCanvas().clipRect(content);
                }
                startPage.getCanvas().drawBitmap(max, scaleMatrix, null);
                document.finishPage(startPage);
                // A cancel that arrives during drawing still skips writing the output.
                if (this.cancellationSignal.isCanceled()) {
                    return null;
                }
                document.writeTo(new FileOutputStream(this.fileDescriptor.getFileDescriptor()));
                return null;
            } finally {
                document.close();
                // An IOException from closing the descriptor is swallowed, so it replaces neither
                // the null result nor an earlier throwable.
                if (this.fileDescriptor != null) {
                    try {
                        this.fileDescriptor.close();
                    } catch (IOException e) {
                    }
                }
                // For example, if PrintHelper.a returned this.bitmap itself, bitmap stays null and
                // the caller's image is not recycled.
                if (max != this.bitmap) {
                    bitmap = max;
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        } catch (Throwable th) {
            // Failures in creating the document, drawing or writing arrive here, including one
            // thrown from the finally block, and are returned for onPostExecute.
            return th;
        }
    }

    @Override
    public void onPostExecute(Throwable throwable) {
        // Cancellation is checked first, so a cancelled run is reported as cancelled even if a
        // throwable was also returned.
        if (this.cancellationSignal.isCanceled()) {
            this.writeCallback.onWriteCancelled();
        } else if (throwable == null) {
            this.writeCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } else {
            Log.e("PrintHelper", "Error writing printed content", throwable);
            // The framework gets a null error message; the cause appears only in the log.
            this.writeCallback.onWriteFailed(null);
        }
    }
}
