package unnamed;

import com.dalritro.pipi.wallpaper.home.bean.AuthorBean;

/**
 * What the unlock, report and set flows need from any content bean (wallpaper, magic, landing, pet, theme, …):
 * its id, its author (for the support-author dialog) and whether it is a VIP feature.
 */
public interface ExecBean {

    String getExecId();

    AuthorBean getExecAuthorPhoto();

    default int getExecVipFeatures() {
        return 0;
    }

    /** The author of a bean that has none of its own. */
    final class AuthorPhotoExec {
        private AuthorPhotoExec() {
        }

        public static AuthorBean exec(ExecBean bean) {
            return null;
        }
    }
}
