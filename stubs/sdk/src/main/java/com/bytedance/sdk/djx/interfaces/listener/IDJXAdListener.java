// Stand-in for the drama content SDK: listener for the SDK's own ads; the stand-in shows none, so it is never called.
package com.bytedance.sdk.djx.interfaces.listener;

public abstract class IDJXAdListener {
}
