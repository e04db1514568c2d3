// Stand-in for the ad SDK's request description, which no package registry serves: the code id,
// the number of ads and the accepted size in dp. Only the members the app calls.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String mCodeId;
    int mAdCount;
    float mWidth;
    float mHeight;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        public Builder setAdCount(int count) {
            mSlot.mAdCount = count;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.mWidth = width;
            mSlot.mHeight = height;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
