/*
 * OkHttp interceptor that sends the stored originalRequest and replaces the response body with an
 * RNFetchBlob body chosen by request.q: file-backed for FileStorage, in-memory otherwise. Socket
 * failures set request.t and fall through to one more proceed with the chain's own request, whose
 * errors propagate. Other failures after a response arrived close that response and rethrow as
 * IOException.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.RNFetchBlob.RNFetchBlob;
import com.RNFetchBlob.RNFetchBlobReq;
import com.RNFetchBlob.RNFetchBlobUtils;
import com.RNFetchBlob.Response.RNFetchBlobDefaultResp;
import com.RNFetchBlob.Response.RNFetchBlobFileResp;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FetchBlobInterceptor implements Interceptor {

    public final Request originalRequest;
    public final RNFetchBlobReq request;


    public FetchBlobInterceptor(RNFetchBlobReq request, Request originalRequest) {
        this.request = request;
        this.originalRequest = originalRequest;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response originalResponse = null;
        try {
            // Sends the request captured at construction rather than chain.request(), so any
            // difference in the chain's request is ignored on this first attempt.
            originalResponse = chain.proceed(originalRequest);
            ResponseBody customBody = null;

            switch (this.request.q) {
                case KeepInMemory:
                    customBody = new RNFetchBlobDefaultResp(RNFetchBlob.RCTContext, this.request.e, originalResponse.body(), this.request.d.k);
                    break;
                case FileStorage:
                    customBody = new RNFetchBlobFileResp(RNFetchBlob.RCTContext, this.request.e, originalResponse.body(), this.request.i, this.request.d.i);
                    break;
                // Any other mode gets the same in-memory body as KeepInMemory.
                default:
                    customBody = new RNFetchBlobDefaultResp(RNFetchBlob.RCTContext, this.request.e, originalResponse.body(), this.request.d.k);
                    break;
            }

            return originalResponse.newBuilder().body(customBody).build();
        } catch (SocketException e) {
            this.request.t = true;
        } catch (SocketTimeoutException e) {
            this.request.t = true;
            // Timeouts also emit a warning event, while a plain SocketException only sets the
            // flag.
            RNFetchBlobUtils.emitWarningEvent("RNFetchBlob error when sending request : " + e.getLocalizedMessage());
        } catch (Exception e) {
            // a response arrived but could not be wrapped: release it and report the error
            if (originalResponse != null) {
                originalResponse.close();
                if (e instanceof IOException) {
                    throw (IOException) e;
                }
                throw new IOException(e);
            }
        }
        // Reached only when the try did not return. This second attempt is returned unwrapped,
        // keeping OkHttp's own body.
        return chain.proceed(chain.request());
    }
}
