// Stand-in for the in-house ad helper (an ad service client, written from its callers): names of
// AdMob's error codes.
package gun0912.tedadhelper;

public class TedAdHelper {

    public static String getMessageFromAdmobErrorCode(int errorCode) {
        switch (errorCode) {
            case 0:
                return "Internal error";
            case 1:
                return "Invalid request";
            case 2:
                return "Network error";
            case 3:
                return "No fill";
            default:
                return "Unknown error: " + errorCode;
        }
    }
}
