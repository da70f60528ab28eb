// Stand-in for the iflytek MSC speech SDK (SynthesizerListener): the game's C# side implements it.
package com.iflytek.cloud;

/**
 * Declares no methods, unlike iflytek's, which declares speaking progress, completion and event
 * callbacks.
 */
public interface SynthesizerListener {
}
