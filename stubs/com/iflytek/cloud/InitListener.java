// Stand-in for the iflytek MSC speech SDK (InitListener): the game's C# side implements it.
package com.iflytek.cloud;

/**
 * Declares no methods and is never called, unlike iflytek's, which declares onInit(int).
 */
public interface InitListener {
}
