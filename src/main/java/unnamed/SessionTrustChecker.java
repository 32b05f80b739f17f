/*
 * API 28 session manager that answers trust checks by asking the platform MediaSessionManager,
 * fetched once in the constructor. RemoteUser wraps a platform RemoteUserInfo, either built from
 * package, pid and uid or passed in, and forwards every getter to it. Equality and hashing also go
 * through the wrapped info.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSessionManager;

import androidx.annotation.RequiresApi;
import androidx.core.util.ObjectsCompat;

/**
 * Uses MediaSessionManager.RemoteUserInfo
 */
@RequiresApi(28)
public class SessionTrustChecker extends BaseSessionManager {
    public MediaSessionManager msm;

    public SessionTrustChecker(Context context) {
        super(context);
        msm = (MediaSessionManager) context.getSystemService(
                Context.MEDIA_SESSION_SERVICE);
    }

    @Override
    public boolean isTrustedForMediaControl(androidx.media.MediaSessionManager.RemoteUserInfoImpl remoteUserInfo) {
        // Only RemoteUser carries a platform RemoteUserInfo, so any other implementation is
        // reported untrusted without calling the platform.
        if (remoteUserInfo instanceof RemoteUser) {
            return msm.isTrustedForMediaControl(((RemoteUser) remoteUserInfo).userInfo);
        } else {
            return false;
        }
    }

    public static final class RemoteUser implements androidx.media.MediaSessionManager.RemoteUserInfoImpl {
        public final MediaSessionManager.RemoteUserInfo userInfo;

        public RemoteUser(String packageName, int pid, int uid) {
            userInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
        }

        public RemoteUser(MediaSessionManager.RemoteUserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public int getUid() {
            return userInfo.getUid();
        }

        @Override
        public int getPid() {
            return userInfo.getPid();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            // A different RemoteUserInfoImpl is never equal, even with the same package, pid and
            // uid.
            if (!(obj instanceof RemoteUser)) return false;
            RemoteUser otherUser = (RemoteUser)obj;
            return userInfo.equals(otherUser.userInfo);
        }

        @Override
        public String getPackageName() {
            return userInfo.getPackageName();
        }

        @Override
        public int hashCode() {
            // Hashes only userInfo, matching equals so that equal users share a hash.
            return ObjectsCompat.hash(userInfo);
        }
    }
}
