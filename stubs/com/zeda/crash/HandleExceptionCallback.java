// Stand-in for the zeda crash reporter: the hook it calls with a caught crash.
package com.zeda.crash;

public interface HandleExceptionCallback {
    void onHandleException(Throwable throwable);
}
