// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.exceptions;

/** Thrown when a module that was not installed is asked for. */
public class UninstallException extends Exception {
    public UninstallException(String message) {
        super(message);
    }
}
