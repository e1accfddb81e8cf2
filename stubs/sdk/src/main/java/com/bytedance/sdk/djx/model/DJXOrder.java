// Stand-in for the drama content SDK: a paid order; never made, since pay answers unpaid.
package com.bytedance.sdk.djx.model;

public final class DJXOrder {
}
