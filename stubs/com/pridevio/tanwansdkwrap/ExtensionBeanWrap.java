// Stand-in for the TanWan wrapper module's extension message, not the real SDK. The stand-in sends none.
package com.pridevio.tanwansdkwrap;

public class ExtensionBeanWrap {
}
