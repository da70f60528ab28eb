/*
 * A one-method channel from Java to C#: Java passes a type tag and a JSON string, and the
 * registered C# object gets both.
 */
package com.pridevio.bt;

/**
 * Java to C# callback channel. Unity implements it with an AndroidJavaProxy and registers it
 * through GameActivity.SetProxy.
 */
public interface CSharpProxy {
    void Proxy(String type, String jsonStr);
}
