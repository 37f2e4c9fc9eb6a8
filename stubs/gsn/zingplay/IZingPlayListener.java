/*
 * Stand-in for the sign-in SDK's listener of sign-in results.
 */
package gsn.zingplay;

public interface IZingPlayListener {
    void onResponseSession(String session);

    void onResponseFail(int code);
}
