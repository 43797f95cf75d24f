package ctrip.android.basebusiness.login;

/**
 * Answers who is logged in, from the provider the app installed (none installed: nobody).
 */
public class CTUserInfoProvider {

    public interface ICTUserInfoProvider {
        String getUserID();

        String getUserName();

        String getUserAuth();

        String getDUID();

        boolean isMemberLogin();

        boolean isNonMemberLogin();
    }

    private static ICTUserInfoProvider sProvider;

    public static void setIctUserInfoProvider(ICTUserInfoProvider provider) {
        sProvider = provider;
    }

    public static String getUserID() {
        return sProvider == null ? "" : sProvider.getUserID();
    }

    public static String getUserName() {
        return sProvider == null ? "" : sProvider.getUserName();
    }

    public static String getUserAuth() {
        return sProvider == null ? "" : sProvider.getUserAuth();
    }

    public static String getDUID() {
        return sProvider == null ? "" : sProvider.getDUID();
    }

    public static boolean isMemberLogin() {
        return sProvider != null && sProvider.isMemberLogin();
    }

    public static boolean isNonMemberLogin() {
        return sProvider != null && sProvider.isNonMemberLogin();
    }
}
