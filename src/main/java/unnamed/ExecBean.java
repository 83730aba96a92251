package unnamed;

import com.dalritro.pipi.wallpaper.home.bean.AuthorBean;

/**
 * An item the app acts on (wallpaper, theme, pet, ...): its id, its author and its VIP feature level, as reported
 * with payments, unlocks and set-success events.
 */
public interface ExecBean {
    String getExecId();

    /** The item's author; none by default. */
    default AuthorBean getExecAuthorPhoto() {
        return AuthorPhotoExec.exec(this);
    }

    int getExecVipFeatures();

    /** The default author lookup, for implementers that call it explicitly. */
    final class AuthorPhotoExec {
        private AuthorPhotoExec() {
        }

        public static AuthorBean exec(ExecBean bean) {
            return null;
        }
    }
}
