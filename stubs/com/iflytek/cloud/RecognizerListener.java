// Stand-in for the iflytek MSC speech SDK (RecognizerListener): the game's C# side implements it.
package com.iflytek.cloud;

/**
 * Declares no methods, unlike iflytek's, which declares result, error, volume and speech begin and
 * end callbacks.
 */
public interface RecognizerListener {
}
