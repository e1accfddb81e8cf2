// Stand-in for the ad SDK: one ad request (code id, sizes, user id, mediation extras).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public final class AdSlot {

    private final String codeId;
    private final int imageHeight;
    private final float expressWidth;
    private final float expressHeight;
    private final String userId;
    private final MediationAdSlot mediationAdSlot;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        imageHeight = b.imageHeight;
        expressWidth = b.expressWidth;
        expressHeight = b.expressHeight;
        userId = b.userId;
        mediationAdSlot = b.mediationAdSlot;
    }

    String getCodeId() {
        return codeId;
    }

    boolean hasCodeId() {
        return codeId != null && !codeId.trim().isEmpty();
    }

    int getImageHeight() {
        return imageHeight;
    }

    float getExpressWidth() {
        return expressWidth;
    }

    float getExpressHeight() {
        return expressHeight;
    }

    String getUserId() {
        return userId;
    }

    /** The caller's pass-through extra ("gromoreExtra"), or null. */
    String getMediaExtra() {
        Object extra = mediationAdSlot == null ? null : mediationAdSlot.getExtraObject("gromoreExtra");
        return extra == null ? null : String.valueOf(extra);
    }

    public static final class Builder {
        private String codeId;
        private int imageHeight;
        private float expressWidth;
        private float expressHeight;
        private String userId;
        private MediationAdSlot mediationAdSlot;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /** Size in pixels; the plain ad view fills its container's width and takes this height. */
        public Builder setImageAcceptedSize(int width, int height) {
            imageHeight = height;
            return this;
        }

        /** Size in dp; a height of 0 means "as tall as the content". */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        /** The plain ad view looks the same in either orientation. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            this.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
